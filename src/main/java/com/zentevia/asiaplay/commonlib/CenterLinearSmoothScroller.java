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
     * A private snap preference value; s only applies the centering math when this value is passed
     * in.
     */
    private static final int SNAP_TO_CENTER = 100;

    @Override
    public int z() {
        return SNAP_TO_CENTER;
    }

    @Override
    public int s(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Any other preference keeps the stock start or end alignment.
        if (snapPreference != SNAP_TO_CENTER)
            return super.s(viewStart, viewEnd, boxStart, boxEnd, snapPreference);

        int rectSize = viewEnd - viewStart;
        int boxSize = boxEnd - boxStart;

        // Example: box 0..1000 and view 100..300 give 500 - 200 = 300, the shift that moves the
        // view center onto the box center.
        int finalPointCenter = (boxSize / 2) + boxStart;
        int currentCenter = (rectSize / 2) + viewStart;
        return finalPointCenter - currentCenter;
    }

    public CenterLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public float v(DisplayMetrics displayMetrics) {
        return super.v(displayMetrics);
    }

    @Override
    public int x(int dx) {
        return super.x(dx);
    }

    @Override
    public int w(int dx) {
        return super.w(dx);
    }

    @Override
    public void m() {
        super.m();
    }

    @Override
    public void n() {
        super.n();
    }

    @Override
    public void l(int dx, int dy, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        super.l(dx, dy, state, action);
    }

    @Override
    public void o(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        super.o(targetView, state, action);
    }

    @Override
    public int B() {
        return super.B();
    }

    @Override
    public void C(RecyclerView.SmoothScroller.Action action) {
        super.C(action);
    }

    @Override
    public int t(View view, int snapPreference) {
        return super.t(view, snapPreference);
    }

    @Override
    public int u(View view, int snapPreference) {
        return super.u(view, snapPreference);
    }
}
