/*
 * Builds a fixed-style orange text button entirely in code. Each instance gets a fresh view id, a
 * bold condensed font loaded from assets, and width bounds. It also gets centered single-line
 * white text, dimension-based padding and an orange rounded background.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.zentevia.asiaplay.xl.tv.R

class ThematicOrangeButtonView: AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr) {
        // generateViewId gives each button its own id, so several can share one parent without id
        // clashes.
        id = View.generateViewId()
        setTypeface(Typeface.createFromAsset(context.assets, "fonts/RobotoCondensed-Bold.ttf"), Typeface.BOLD)
        maxWidth = context.resources.getDimensionPixelSize(R.dimen.thematic_page_widget_info_button_max_width)
        minWidth = context.resources.getDimensionPixelSize(R.dimen.thematic_page_widget_info_button_min_width)
        gravity = Gravity.CENTER
        val paddingHorizontal = context.resources.getDimensionPixelSize(R.dimen.thematic_page_widget_info_button_padding_horizontal)
        val paddingVertical = context.resources.getDimensionPixelSize(R.dimen.thematic_page_widget_info_button_padding_vertical)
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        val scaledDensity = context.resources.displayMetrics.density
        val textSizePx = context.resources.getDimension(R.dimen.thematic_page_widget_info_button_text_size)
        // The text size dimension comes back in pixels, so it is divided by density and applied as
        // sp. For example, 24 px at density 2.0 becomes 12 sp, which at a font scale of 1 draws at
        // 24 px again and grows with the user's font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizePx / scaledDensity)
        setTextColor(ResourcesCompat.getColor(context.resources, R.color.white_ffffffff, null))
        background = ResourcesCompat.getDrawable(context.resources, R.drawable.rect_corner_2dp_solid_orange_fff26f21, null)
        maxLines = 1
        setSingleLine()

    }

}
