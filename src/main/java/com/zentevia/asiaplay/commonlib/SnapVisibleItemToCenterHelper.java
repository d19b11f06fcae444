package com.zentevia.asiaplay.commonlib;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls an item of the RecyclerView so that it sits at the RecyclerView center.
 */
public class SnapVisibleItemToCenterHelper {
    /**
     * Changing this through setRecyclerView drops both cached helpers so they are rebuilt for the
     * new view.
     */
    public RecyclerView recyclerView;
    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;

    public void setRecyclerView(RecyclerView recyclerView) {
        // Resetting only on a different view keeps cached helpers when the same view is set again.
        if (this.recyclerView != recyclerView) {
            horizontalHelper = null;
            verticalHelper = null;
        }
        this.recyclerView = recyclerView;
    }

    public static int computeCenterDistance(RecyclerView.LayoutManager layoutManager, View targetChild, OrientationHelper orientationHelper) {
        final int childLength = orientationHelper.e(targetChild);

        final int childCenter = orientationHelper.g(targetChild) + (childLength / 2);

        final int start = orientationHelper.n();
        final int totalSpace = orientationHelper.o();
        final int end = orientationHelper.h();

        final int containerCenter;
        // Same centering rule as CenterLinearLayoutManager: padding-aware center when X is true,
        // otherwise half the end.
        if (layoutManager.X()) {
            containerCenter = start + (totalSpace / 2);
        } else {
            containerCenter = end / 2;
        }

        return childCenter - containerCenter;
    }

    public int[] calculateDistanceToCenter(RecyclerView.LayoutManager layoutManager, View targetChild) {
        int[] out = new int[2];

        // Each axis is measured only if the layout manager scrolls on it; the other stays 0 so no
        // scroll happens there.
        if (layoutManager.u()) {
            out[0] = computeCenterDistance(layoutManager, targetChild, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.v()) {
            out[1] = computeCenterDistance(layoutManager, targetChild, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    public final OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // A cached helper is rebuilt when it belongs to a different layout manager, so a swapped
        // manager is never measured with stale helpers.
        if (horizontalHelper == null || horizontalHelper.k() != layoutManager) {
            horizontalHelper = OrientationHelper.a(layoutManager);
        }
        return horizontalHelper;
    }

    public final OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null || verticalHelper.k() != layoutManager) {
            verticalHelper = OrientationHelper.c(layoutManager);
        }
        return verticalHelper;
    }

    public void scrollPositionToCenter(int position) {
        // W yields null when no view holder is bound for the position, so off-screen items are
        // ignored.
        RecyclerView.ViewHolder viewHolder = recyclerView.W(position);
        if (null == viewHolder) return;

        int[] distances = calculateDistanceToCenter(recyclerView.getLayoutManager(), viewHolder.a);

        // Skips the scroll call entirely when the item is already centered on both axes.
        if (0 != distances[0] || 0 != distances[1]) {
            recyclerView.p1(distances[0], distances[1]);
        }
    }
}
