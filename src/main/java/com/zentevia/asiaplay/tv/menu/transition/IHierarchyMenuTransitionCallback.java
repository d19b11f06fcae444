/*
 * One callback per layout change of the hierarchy menu, carrying the old and the new layout.
 */
package com.zentevia.asiaplay.tv.menu.transition;

/**
 * Told when a hierarchical menu moves from one layout to another; from is null for the first one.
 */
public interface IHierarchyMenuTransitionCallback {
    void onTransition(HierarchyMenuTransition from, HierarchyMenuTransition to);
}
