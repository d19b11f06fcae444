package com.zentevia.asiaplay.commonlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Place a View in center of RecyclerView.
 */
public class CenterLinearLayoutManager extends LinearLayoutManager {

    /**
     * Set only while this manager is attached to a RecyclerView; every scroll helper here returns
     * early when it is null.
     */
    public RecyclerView recyclerView;
    /**
     * Created in setOrientation, so getCenterOffset needs setOrientation to have run before any centering is attempted.
     */
    public OrientationHelper orientationHelper;

    public CenterLinearLayoutManager(Context context) {
        super(context);
    }

    public CenterLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void centerItemAt(int position) {
        if (null == recyclerView) return;
        // findViewByPosition returns null when the position has no laid-out child, in which case nothing is
        // centered.
        View view = findViewByPosition(position);
        if (null == view) return;
        scrollViewToCenter(view);
    }

    @Override
    public void scrollToPosition(final int position) {
        super.scrollToPosition(position);
        // Centering is posted so it runs after the jump-scroll has laid out the target child; run
        // inline, findViewByPosition would still find the old children.
        postOnAnimation(() -> centerItemAt(position));
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        // Rebuilt on every orientation change so offsets are measured along the current scroll
        // axis.
        orientationHelper = OrientationHelper.createOrientationHelper(this, orientation);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Only cleared when the detaching view is the one stored, so a later attach to another
        // view is not wiped.
        if (recyclerView == view)
            recyclerView = null;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Skips starting a smooth scroll while the RecyclerView is computing a layout.
        if (recyclerView.isComputingLayout()) return;

        RecyclerView.SmoothScroller smoothScroller = new CenterLinearSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public void scrollViewToCenter(View view) {
        if (null == recyclerView) return;

        int offset = getCenterOffset(this, view);
        if (0 == offset) return;

        // Orientation 0 scrolls on the x axis, otherwise on the y axis.
        if (0 == getOrientation())
            recyclerView.scrollBy(offset, 0);
        else
            recyclerView.scrollBy(0, offset);
    }

    public static int computeCenterOffset(RecyclerView.LayoutManager layoutManager, View child, OrientationHelper orientationHelper) {
        final int childStart = orientationHelper.getDecoratedStart(child);
        final int childLength = orientationHelper.getDecoratedMeasurement(child);

        final int start = orientationHelper.getStartAfterPadding();
        final int totalSpace = orientationHelper.getTotalSpace();
        final int end = orientationHelper.getEnd();

        final int containerCenter;
        // With clipToPadding the center is taken inside the padding; otherwise the full end is halved,
        // e.g. end 1000 gives 500.
        if (layoutManager.getClipToPadding()) {
            containerCenter = start + (totalSpace / 2);
        } else {
            containerCenter = end / 2;
        }

        // Positive result means the child center lies past the container center; e.g. start 700,
        // length 200, center 500 gives 300.
        return (childStart + (childLength / 2)) - containerCenter;
    }

    public int getCenterOffset(RecyclerView.LayoutManager layoutManager, View child) {
        return computeCenterOffset(layoutManager, child, orientationHelper);
    }
}
