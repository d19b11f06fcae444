/*
 * Horizontal centering works by returning a private snap preference, which LinearSmoothScroller
 * passes through calculateDxToMakeVisible into calculateDtToFit, where the override turns it into
 * a center-to-center shift. Vertical moves keep the superclass preference, so they take the
 * library's own fit rule. CenterLinearLayoutManager.smoothScrollToPosition creates one of these
 * for each smooth scroll it starts. Every other override only passes its call to the superclass.
 */
package com.zentevia.asiaplay.commonlib;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Smooth scroller that places the target view at the center of the RecyclerView.
 */
public class CenterLinearSmoothScroller extends LinearSmoothScroller {
    /**
     * A private snap preference value; calculateDtToFit only applies the centering math when this value is passed
     * in.
     */
    private static final int SNAP_TO_CENTER = 100;

    @Override
    public int getHorizontalSnapPreference() {
        // Sending the marker here means the horizontal fit for a found target view goes through
        // the centering branch of calculateDtToFit.
        return SNAP_TO_CENTER;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Any other preference, such as the library's own start, end or any values, keeps the
        // superclass fit rule.
        if (snapPreference != SNAP_TO_CENTER)
            return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);

        int rectSize = viewEnd - viewStart;
        int boxSize = boxEnd - boxStart;

        // Example: box 0..1000 and view 100..300 give finalPointCenter 500 and currentCenter 200,
        // so 300 is returned. Integer division truncates odd sizes, so box 0..999 gives 499.
        int finalPointCenter = (boxSize / 2) + boxStart;
        int currentCenter = (rectSize / 2) + viewStart;
        return finalPointCenter - currentCenter;
    }

    public CenterLinearSmoothScroller(Context context) {
        super(context);
    }

    /**
     * From here down, each override passes its arguments to the superclass and returns the result
     * unchanged.
     */
    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return super.calculateSpeedPerPixel(displayMetrics);
    }

    @Override
    public int calculateTimeForScrolling(int dx) {
        return super.calculateTimeForScrolling(dx);
    }

    @Override
    public int calculateTimeForDeceleration(int dx) {
        return super.calculateTimeForDeceleration(dx);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSeekTargetStep(int dx, int dy, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        super.onSeekTargetStep(dx, dy, state, action);
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        super.onTargetFound(targetView, state, action);
    }

    /**
     * This keeps the library's vertical preference, so vertical scrolls skip the centering branch
     * unless that value equals SNAP_TO_CENTER.
     */
    @Override
    public int getVerticalSnapPreference() {
        return super.getVerticalSnapPreference();
    }

    @Override
    public void updateActionForInterimTarget(RecyclerView.SmoothScroller.Action action) {
        super.updateActionForInterimTarget(action);
    }

    @Override
    public int calculateDxToMakeVisible(View view, int snapPreference) {
        return super.calculateDxToMakeVisible(view, snapPreference);
    }

    @Override
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        return super.calculateDyToMakeVisible(view, snapPreference);
    }
}
