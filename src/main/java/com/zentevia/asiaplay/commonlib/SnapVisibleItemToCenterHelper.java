/*
 * Smooth-scrolls a bound item so its center lines up with the RecyclerView's center.
 * scrollPositionToCenter finds the item's view, calculateDistanceToCenter works out the per-axis
 * distance using cached OrientationHelpers, and the result is passed to smoothScrollBy.
 * setRecyclerView must be called first, because scrollPositionToCenter dereferences the
 * recyclerView field.
 */
package com.zentevia.asiaplay.commonlib;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls an item of the RecyclerView so that it sits at the RecyclerView center.
 */
public class SnapVisibleItemToCenterHelper {
    public RecyclerView recyclerView;
    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;

    public void setRecyclerView(RecyclerView recyclerView) {
        // The cached helpers are cleared only when a different RecyclerView is set. Setting the
        // same one again keeps them.
        if (this.recyclerView != recyclerView) {
            horizontalHelper = null;
            verticalHelper = null;
        }
        this.recyclerView = recyclerView;
    }

    /**
     * Example with clipToPadding on: start padding 20, total space 960, and a child at 400 that is
     * 100 long give childCenter 450 and containerCenter 500. The result is -50, a scroll of 50
     * back toward the start.
     */
    public static int computeCenterDistance(RecyclerView.LayoutManager layoutManager, View targetChild, OrientationHelper orientationHelper) {
        final int childLength = orientationHelper.getDecoratedMeasurement(targetChild);

        final int childCenter = orientationHelper.getDecoratedStart(targetChild) + (childLength / 2);

        final int start = orientationHelper.getStartAfterPadding();
        final int totalSpace = orientationHelper.getTotalSpace();
        final int end = orientationHelper.getEnd();

        final int containerCenter;
        // Same centering rule as CenterLinearLayoutManager: padding-aware center with clipToPadding,
        // otherwise half the end.
        if (layoutManager.getClipToPadding()) {
            containerCenter = start + (totalSpace / 2);
        } else {
            containerCenter = end / 2;
        }

        return childCenter - containerCenter;
    }

    public int[] calculateDistanceToCenter(RecyclerView.LayoutManager layoutManager, View targetChild) {
        int[] out = new int[2];

        // An axis the layout manager cannot scroll gets 0, so the returned array is [dx, dy] and
        // only scrollable axes move.
        if (layoutManager.canScrollHorizontally()) {
            out[0] = computeCenterDistance(layoutManager, targetChild, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = computeCenterDistance(layoutManager, targetChild, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    public final OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // An OrientationHelper is bound to a single layout manager, so the cache is rebuilt
        // whenever a different manager is passed in.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    public final OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    public void scrollPositionToCenter(int position) {
        // findViewHolderForAdapterPosition yields null when no view holder is bound for the position, so off-screen items are
        // ignored.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (null == viewHolder) return;

        int[] distances = calculateDistanceToCenter(recyclerView.getLayoutManager(), viewHolder.itemView);

        // When the item is already centered on both axes, no scroll is started.
        if (0 != distances[0] || 0 != distances[1]) {
            recyclerView.smoothScrollBy(distances[0], distances[1]);
        }
    }
}
