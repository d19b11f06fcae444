/*
 * Names the three transition kinds a hierarchy menu can take: FOLD, UNFOLD and STRETCH.
 */
package com.zentevia.asiaplay.tv.menu.transition;

public enum HierarchyMenuTransition {
    FOLD,
    UNFOLD,
    STRETCH
}
