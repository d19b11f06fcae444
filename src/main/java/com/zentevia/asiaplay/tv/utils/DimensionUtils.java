/*
 * Every conversion reads the display metrics of the passed Context's resources, so results follow
 * that display's density.
 */
package com.zentevia.asiaplay.tv.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Conversions between dp, sp and pixels for the current display, and the screen size.
 */
public class DimensionUtils {

    /**
     * dp to pixels, unrounded.
     */
    public static float dpToPx(Context context, float dp) {
        // For example, 10 dp at a density of 2.0 gives 20.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * A dimension value (Resources.getDimension, already in pixels for this display) to whole
     * pixels, rounded to the nearest pixel.
     */
    public static int convertDimension(float value, Context context) {
        // The context is never read; the method only rounds, so 12.5 becomes 13 and 12.4 becomes
        // 12.
        return Math.round(value);
    }

    /**
     * Pixels to sp (the unit TextView.setTextSize takes), rounded to the nearest sp.
     */
    public static int pxToSp(Context context, int px) {
        // The division is done in float by scaledDensity, which includes the user's font scale;
        // for example, 48 px at a scaledDensity of 2.0 gives 24 sp.
        return Math.round(px / context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The activity's display size in pixels: {width, height}.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills the metrics from the activity's default display; the values are physical pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
