/*
 * Scales the duration of every startScroll by a factor that can be changed between scrolls.
 */
package com.zentevia.asiaplay.tv.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls take scrollDurationFactor times their normal duration.
 */
public class ScrollerCustomDuration extends Scroller {
    public double scrollDurationFactor = 1;

    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDurationFactor(double scrollFactor) {
        scrollDurationFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Truncated to int: factor 2.5 and duration 250 give 625, and a factor of 0 makes the
        // scroll finish at once.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
    }
}
