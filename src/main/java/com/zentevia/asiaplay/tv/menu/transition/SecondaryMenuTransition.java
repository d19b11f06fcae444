/*
 * Has UNFOLD as its only value, passed by both presenters when opening their menus.
 */
package com.zentevia.asiaplay.tv.menu.transition;

public enum SecondaryMenuTransition {
    UNFOLD
}
