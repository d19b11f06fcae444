/*
 * A single-line, centered, bold text button that switches between outline and filled looks
 * according to its style and focus. The init block sets width limits, padding and text size from
 * dimension resources, then applies the unfocused Dark look. Nothing in this class listens for
 * focus, so applyStyle must be called again with the current focus state to switch looks.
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

import com.zentevia.asiaplay.tv.thematic.models.ThematicTextButtonWidgetStyle
import com.zentevia.asiaplay.xl.tv.R

class ThematicGhostButtonView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        // Runs after the superclass constructor, so it replaces any id that came from attrs with a
        // fresh generated one.
        id = View.generateViewId()
        // Loads the font from assets each time a button is built; a missing asset makes
        // construction throw.
        setTypeface(Typeface.createFromAsset(context.assets, "fonts/RobotoCondensed-Bold.ttf"), Typeface.BOLD)
        maxWidth = context.resources.getDimensionPixelSize(R.dimen.thematic_page_widget_info_button_max_width)
        minWidth = context.resources.getDimensionPixelSize(R.dimen.thematic_page_widget_info_button_min_width)
        gravity = Gravity.CENTER
        val hPadding = context.resources.getDimensionPixelSize(R.dimen.thematic_page_widget_info_button_padding_horizontal)
        val vPadding = context.resources.getDimensionPixelSize(R.dimen.thematic_page_widget_info_button_padding_vertical)
        setPadding(hPadding, vPadding, hPadding, vPadding)
        val scale = context.resources.displayMetrics.density
        // getDimension returns pixels, and dividing by density passes the dp value as sp. For
        // example, 24px at density 2.0 becomes 12sp, which renders as 24px at font scale 1 and
        // larger when the user's font scale is larger.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, context.resources
            .getDimension(R.dimen.thematic_page_widget_info_button_text_size) / scale)
        maxLines = 1
        setSingleLine()
        applyStyle(ThematicTextButtonWidgetStyle.Dark, false)
    }

    /**
     * Dark shows white text on solid black when focused and black text on a black outline
     * otherwise; Light is the inverse. Any other style leaves the current colours and background
     * unchanged.
     */
    fun applyStyle(style:ThematicTextButtonWidgetStyle, hasFocus:Boolean) {
        if (style == ThematicTextButtonWidgetStyle.Dark) {
            setTextColor(
                ResourcesCompat.getColor(
                    context.resources, if (hasFocus) R.color.white_ffffffff else R.color.black_ff000000, null
                )
            )
            // Uses a null theme, so the drawable is resolved without theme attributes.
            background = ResourcesCompat.getDrawable(
                context.resources, if (hasFocus) R.drawable.rect_corner_2dp_solid_black
                else R.drawable.rect_corner_2dp_ghost_black, null
            )
        } else if (style == ThematicTextButtonWidgetStyle.Light) {
            setTextColor(
                ResourcesCompat.getColor(
                    context.resources, if (hasFocus) R.color.black_ff000000 else R.color.white_ffffffff, null
                )
            )
            background = ResourcesCompat.getDrawable(
                context.resources, if (hasFocus) R.drawable.rect_corner_2dp_solid_white
                else R.drawable.rect_corner_2dp_ghost_white, null
            )
        }
    }
}
