/*
 * Both snap preferences return SNAP_TO_START, so one class serves vertical and horizontal lists.
 * Set its target position and pass it to the layout manager's startSmoothScroll.
 */
package com.zentevia.asiaplay.tv.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller that stops with the target item at the start (top, or left in a horizontal
 * list) of the RecyclerView.
 */
public class TopSmoothScroller extends LinearSmoothScroller {
    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    public int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
