package com.zentevia.asiaplay.commonlib.widget

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

/**
 * Solid-colour rectangle background; the second constructor also rounds every corner by the same
 * radius.
 */
class RectangleGradientDrawable : GradientDrawable {

    /**
     * @param pSolidColor int, 背景顏色
     */
    constructor(@ColorInt pSolidColor: Int) {
        shape = RECTANGLE
        setColor(pSolidColor)
    }

    /**
     * Create a GradientDrawable to set shape to be rectangle with a certain corner radius
     *
     * @param pSolidColor int, 背景顏色
     * @param pRadius     int, corner radius to use
     */
    constructor(@ColorInt pSolidColor: Int, pRadius: Int) {
        shape = RECTANGLE
        setColor(pSolidColor)
        // The radius is taken as-is in pixels, so a caller must convert from dp first.
        cornerRadius = pRadius.toFloat()
    }

    companion object

}
