/*
 * Describes one configurable label or image and builds the matching Android view from it. Callers
 * fill in the mutable fields and then pass the item to create, which dispatches on type to
 * createImageView or createTextView. Color fields are hex strings parsed through
 * ParseColorUtils.parseHexColor. A color that fails to parse turns off the feature it controls.
 * The companion methods only read the item.
 */
package com.zentevia.asiaplay.commonlib.util

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zentevia.asiaplay.commonlib.widget.RectangleGradientDrawable

class PropertiesViewItem {
    /**
     * Only "TEXT" and "IMAGE" produce a view in create; any other value, including null, yields
     * null.
     */
    var type: String? = null
    /**
     * -2 equals ViewGroup.LayoutParams.WRAP_CONTENT; it becomes the image's layout height and the
     * text view's minimum height.
     */
    var height: Int = -2
    var text: String? = null
    var textColor: String? = null
    var bold: Boolean? = false

    /**
     * Optional prefix placed before text in its own color; it is shown only when both it and
     * spanColor are valid.
     */
    var spanText: String? = null
    var spanColor: String? = null

    // background
    var rounded: Boolean? = false
    var backgroundColor: String? = null

    // shadow
    var shadowEnabled: Boolean? = false
    var shadowColor: String? = null

    /**
     * Applied in pixels through AbsoluteSizeSpan to both the prefix and the main text.
     */
    var textSize = 0
    var typeface: Typeface? = null
    var gravity = Gravity.START or Gravity.CENTER_VERTICAL

    /**
     * Left and right padding in pixels, applied only when backgroundColor parses; top and bottom
     * padding are always zero.
     */
    var padding = 0
    var cornerRadius = 0
    /**
     * Shadow offsets and blur radius in pixels, used only when shadowEnabled is true and
     * shadowColor parses.
     */
    var shadowDx = 0
    var shadowDy = 0
    var shadowRadius = 0

    var extraText: String? = null
    var extraLabel: String? = null
    var imageUrl: String? = null

    companion object {
        /**
         * An unknown or null type returns null, so callers must handle a missing view.
         */
        fun create(context: Context, propertiesViewItem: PropertiesViewItem): View? {
            return when (propertiesViewItem.type) {
                "TEXT" -> createTextView(
                    context,
                    propertiesViewItem
                )

                "IMAGE" -> createImageView(
                    context,
                    propertiesViewItem
                )

                else -> null
            }

        }

        /**
         * Always returns an ImageView; with a null or empty imageUrl, the view gets no layout
         * params and no image request.
         */
        fun createImageView(
            context: Context,
            propertiesViewItem: PropertiesViewItem
        ): View? {
            val imageUrl = propertiesViewItem.imageUrl
            return ImageView(context).also { imageView ->
                if (imageUrl.isNullOrEmpty()) return@also
                imageView.layoutParams =
                    ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, propertiesViewItem.height)
                // Loading through the application context ties the request to the app's lifecycle
                // rather than the page's. There is no fade-in, the image is center-fitted, and
                // both disk and memory caching are on.
                Glide.with(context.applicationContext)
                    .asDrawable()
                    .load(imageUrl)
                    .transition(GenericTransitionOptions.withNoTransition())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .into(imageView)
            }
        }

        /**
         * Builds a TextView whose content is an optional colored prefix followed by the main text,
         * then optionally adds a background, a shadow and padding. The TextView is returned even
         * when setup stops early.
         */
        fun createTextView(
            context: Context,
            propertiesViewItem: PropertiesViewItem
        ): View? {
            return TextView(context).also { textView ->
                textView.layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val text = propertiesViewItem.text
                val textColor = propertiesViewItem.textColor
                textView.gravity = propertiesViewItem.gravity
                textView.minHeight = propertiesViewItem.height
                try {
                    val parseTextColor = ParseColorUtils.parseHexColor(textColor)
                    // Without non-blank text and a parsable text color, the view comes back with
                    // only layout params, gravity and minimum height set.
                    if (text.isNullOrBlank() || parseTextColor == null) return@also

                    val contentBuilder = SpannableStringBuilder()

                    val spanText = propertiesViewItem.spanText
                    val spanColor = propertiesViewItem.spanColor
                    val parseSpanColor = ParseColorUtils.parseHexColor(spanColor)
                    // The prefix color span covers 0 until spanText.length, so "VIP " spans 0..4.
                    if (!spanText.isNullOrBlank() && parseSpanColor != null) {
                        try {
                            contentBuilder.append(spanText)
                            contentBuilder.setSpan(
                                ForegroundColorSpan(parseSpanColor),
                                0,
                                spanText.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        } catch (e: Exception) {
                            println(e.printStackTrace())
                        }
                    }

                    val typeface = propertiesViewItem.typeface
                    val textSize = propertiesViewItem.textSize
                    // The main text starts after any prefix: with "VIP " and "Gold", startIndex is
                    // 4 and endIndex is 8; without a prefix they are 0 and 4.
                    val startIndex = contentBuilder.length
                    val endIndex = startIndex + text.length

                    contentBuilder.append(text)

                    contentBuilder.setSpan(
                        ForegroundColorSpan(parseTextColor),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // The size span starts at 0, so the prefix shares textSize with the main text.
                    contentBuilder.setSpan(
                        AbsoluteSizeSpan(textSize, false),
                        0,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    textView.text = contentBuilder
                    if (typeface != null) {
                        textView.typeface = typeface
                    }

                    // draw background
                    val backgroundColor = propertiesViewItem.backgroundColor
                    val rounded = propertiesViewItem.rounded == true
                    val parsedBackgroundColor = ParseColorUtils.parseHexColor(backgroundColor)
                    if (parsedBackgroundColor != null) {
                        try {
                            val backgroundDrawable =
                                if (rounded) RectangleGradientDrawable(
                                    parsedBackgroundColor,
                                    propertiesViewItem.cornerRadius
                                )
                                else RectangleGradientDrawable(parsedBackgroundColor)
                            textView.background = backgroundDrawable
                        } catch (e: Exception) {
                            println(e.printStackTrace())
                        }
                    }

                    val shadowEnable = propertiesViewItem.shadowEnabled == true
                    val shadowColor = propertiesViewItem.shadowColor
                    val parsedShadowColor = ParseColorUtils.parseHexColor(shadowColor)
                    // Both the flag and a parsable shadowColor are required; dx, dy and radius are
                    // converted to floats for setShadowLayer.
                    if (shadowEnable && parsedShadowColor != null) {
                        try {
                            val dx = propertiesViewItem.shadowDx
                            val dy = propertiesViewItem.shadowDy
                            val radius = propertiesViewItem.shadowRadius
                            textView.setShadowLayer(
                                radius.toFloat(),
                                dx.toFloat(),
                                dy.toFloat(),
                                parsedShadowColor
                            )
                        } catch (e: Exception) {
                            println(e.printStackTrace())
                        }
                    }

                    // Padding depends on the same background check, so an item without a valid
                    // background color gets no horizontal padding.
                    if (parsedBackgroundColor != null) {
                        try {
                            val horizontalPadding = propertiesViewItem.padding
                            textView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                        } catch (e: Exception) {
                            println(e.printStackTrace())
                        }
                    }
                } catch (e: Exception) {
                    // Any other failure is printed, and the view is returned with whatever was set
                    // before the failure.
                    println(e.printStackTrace())
                }
            }
        }
    }
}
