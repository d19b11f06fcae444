/*
 * Uses reflection to replace the ViewPager's private scroller with a ScrollerCustomDuration built
 * with ViewPager's own static interpolator, so page scrolls go through a scroller whose duration
 * factor can be set.
 */
package com.zentevia.asiaplay.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerCustomDuration extends ViewPager {
    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }
    /**
     * Field initializers run after super() returns and before the constructor calls
     * initScroller(), so this null does not overwrite the scroller set there.
     */
    public ScrollerCustomDuration scroller = null;
    /**
     * Override the Scroller instance with our own class so we can change the
     * duration
     */
    public final void initScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            scroller = new ScrollerCustomDuration(getContext(),
                    (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
        }
    }

    /**
     * Needs initScroller to have set scroller; if the reflective lookup threw, the empty catch
     * left it null.
     */
    public void setScrollDurationFactor(double scrollFactor) {
        scroller.setScrollDurationFactor(scrollFactor);
    }
}
