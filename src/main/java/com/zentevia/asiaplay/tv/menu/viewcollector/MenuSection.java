/*
 * The base through which presenters query sections. Subclasses must say whether they are active
 * and what to focus. Sections without a list keep the defaults: no items, selection ignored, keys
 * unhandled.
 */
package com.zentevia.asiaplay.tv.menu.viewcollector;

import android.view.View;

/**
 * One level of a side menu as its presenter sees it: whether it is the level in use, the view to
 * put focus on, and its list.
 */
public abstract class MenuSection {
    public abstract boolean isActive();

    public abstract View getFocusedView();

    public int getItemCount() {
        return 0;
    }

    public void setSelectedIndex(int index) {
    }

    public boolean handleKeyNavigation(int keyCode) {
        return false;
    }
}
