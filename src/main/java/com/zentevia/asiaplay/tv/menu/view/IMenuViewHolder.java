/*
 * Implementations get the role bits together with each layout, so a layout can differ by role.
 * They also see every focus change of an option.
 */
package com.zentevia.asiaplay.tv.menu.view;

import android.view.View;

import com.zentevia.asiaplay.tv.menu.transition.HierarchyMenuTransition;

/**
 * A menu region as its view collector drives it: layout changes for the user's role (bit 1 guest,
 * bit 2 member) and focus changes of its option views.
 */
public interface IMenuViewHolder {
    void applyTransition(int groupType, HierarchyMenuTransition transition);

    void onFocusChange(View itemView, boolean focus);
}
