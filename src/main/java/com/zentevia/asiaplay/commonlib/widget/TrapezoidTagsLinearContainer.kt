/*
 * Lays out a row or column of single-line text tags whose backgrounds are slanted trapezoids that
 * fit together at their shared edges. The container reads tag sizes, font and padding from XML
 * once, at construction, into a TrapezoidTagsAttributes. addTags then creates one TrapezoidTagView
 * per model, picks its shape from its position, binds the attributes and model to it, and adds it.
 * Each tag view rebuilds its outline on every onDraw, then fills and strokes it before the text is
 * drawn on top.
 */
package com.zentevia.asiaplay.commonlib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.zentevia.asiaplay.commonlib.R
import com.zentevia.asiaplay.commonlib.util.ParseColorUtils

class TrapezoidTagsLinearContainer : LinearLayout {

    /**
     * A secondary constructor's body runs after the property initializers, so the null initializer
     * of attributes cannot overwrite what readAttributes stores here.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
    }

    /**
     * Stays null when no AttributeSet is given, and tags bound then get no margins, padding, text
     * size or font from it.
     */
    private var attributes: TrapezoidTagsAttributes? = null

    /**
     * Picks which side of a tag is slanted: FIRST slants only its right edge, LAST only its left,
     * MIDDLE both.
     */
    enum class TrapezoidTagStyle {
        FIRST,
        MIDDLE,
        LAST
    }

    class TrapezoidTagView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) :
        AppCompatTextView(context, attrs, defStyleAttr) {
        private var style: TrapezoidTagStyle = TrapezoidTagStyle.FIRST
        /**
         * Horizontal offset in pixels between the top and bottom ends of a slanted edge.
         */
        private var hypotenuseWidth: Float = 0F
        private var borderWidth: Float = 0F
        private var backgroundColor: String? = null
        private var borderColor: String? = null
        private var bolderColor: String? = null
        private val clipRect: Rect = Rect()
        private val path: Path = Path()
        private val paint: Paint = Paint()

        init {
            maxLines = 1
            setSingleLine()
            gravity = Gravity.CENTER_VERTICAL
            // bind writes margins into these params in place, and addTags binds before addView, so
            // the container lays the view out with those margins.
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            clipRect.setEmpty()
            path.reset()
            paint.reset()
            paint.isFilterBitmap = true
            paint.isAntiAlias = true
        }

        /**
         * Copies colors and text from the model and sizing from the container attributes. Either
         * may be null, and a null one leaves its matching settings unchanged. The text color falls
         * back to white when titleColor is null or does not parse.
         */
        fun bind(
            attrs: TrapezoidTagsAttributes?,
            model: TrapezoidTagModel?,
            style: TrapezoidTagStyle,
            layoutOrientation: Int
        ) {
            this.style = style
            if (model != null) {
                backgroundColor = model.backgroundColor
                borderColor = model.borderColor
                bolderColor = model.bolderColor

                text = model.title
                val textColor: Int = ParseColorUtils.parseHexColor(model.titleColor)
                    ?: Color.WHITE
                setTextColor(textColor)
            }
            attrs?.apply {
                // Only tags after the first get a leading gap of dividerWidth: on the left in a
                // horizontal container, on top in a vertical one. For example, 4.6 px becomes a 4
                // px margin after truncation.
                if (style != TrapezoidTagStyle.FIRST) {
                    (layoutParams as LayoutParams).setMargins(
                        if (layoutOrientation == HORIZONTAL) dividerWidth.toInt() else 0,
                        if (layoutOrientation == VERTICAL) dividerWidth.toInt() else 0,
                        0,
                        0
                    )
                }
                // readAttributes already divided textSize by display density, so 24 px at density
                // 2 is stored as 12 and applied as 12 sp.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                typeface = Typeface.create(fontFamily, fontStyle)
                this@TrapezoidTagView.hypotenuseWidth = attrs.hypotenuseWidth
                this@TrapezoidTagView.borderWidth = attrs.borderWidth
                // A slanted side gets paddingHypotenuseInt and a square side gets
                // paddingRightAngledEdgeInt, which keeps the text clear of the slant.
                when (this@TrapezoidTagView.style) {
                    TrapezoidTagStyle.FIRST -> {
                        setPadding(
                            paddingRightAngledEdgeInt,
                            paddingTopInt,
                            paddingHypotenuseInt,
                            paddingBottomInt
                        )
                    }
                    TrapezoidTagStyle.LAST -> {
                        setPadding(
                            paddingHypotenuseInt,
                            paddingTopInt,
                            paddingRightAngledEdgeInt,
                            paddingBottomInt
                        )
                    }
                    else -> {
                        setPadding(
                            paddingHypotenuseInt,
                            paddingTopInt,
                            paddingHypotenuseInt,
                            paddingBottomInt
                        )
                    }
                }
            }
        }

        /**
         * The bottom-right corner is pulled left by hypotenuseWidth. With width 100, height 40 and
         * hypotenuse 10, the points are (0,0), (100,0), (90,40), (0,40).
         */
        private fun drawFirstShape() {
            path.moveTo(0F, 0F)
            path.lineTo(clipRect.right.toFloat(), 0F)
            path.lineTo(clipRect.right.toFloat() - hypotenuseWidth, clipRect.bottom.toFloat())
            path.lineTo(0F, clipRect.bottom.toFloat())
            path.close()
        }

        /**
         * The top-left corner is pushed right by hypotenuseWidth, so this left slant runs parallel
         * to the right slant of the tag before it.
         */
        private fun drawLastShape() {
            path.moveTo(hypotenuseWidth, 0F)
            path.lineTo(clipRect.right.toFloat(), 0F)
            path.lineTo(clipRect.right.toFloat(), clipRect.bottom.toFloat())
            path.lineTo(0F, clipRect.bottom.toFloat())
            path.close()
        }

        /**
         * With width 100, height 40 and hypotenuse 10, the points are (10,0), (100,0), (90,40),
         * (0,40), which match the slants of both neighbours.
         */
        private fun drawMiddleShape() {
            path.moveTo(hypotenuseWidth, 0F)
            path.lineTo(clipRect.right.toFloat(), 0F)
            path.lineTo(clipRect.right.toFloat() - hypotenuseWidth, clipRect.bottom.toFloat())
            path.lineTo(0F, clipRect.bottom.toFloat())
            path.close()
        }

        /**
         * The clip to the outline is applied before save, so it stays in force after each restore,
         * and a border stroke centred on the path shows only its inner half. The background and
         * the border are each skipped when their color string does not parse. super.onDraw runs
         * last, so the text is painted over the shape.
         */
        override fun onDraw(canvas: Canvas?) {
            canvas?.apply {
                getClipBounds(clipRect)
                // The path is cleared first, so each draw holds a single copy of the outline.
                path.reset()
                when (style) {
                    TrapezoidTagStyle.FIRST -> drawFirstShape()
                    TrapezoidTagStyle.LAST -> drawLastShape()
                    else -> drawMiddleShape()
                }
                clipPath(path)
                save()
                val backgroundColor = ParseColorUtils.parseHexColor(backgroundColor)
                backgroundColor?.apply {
                    paint.style = Paint.Style.FILL
                    paint.color = this
                    drawPath(path, paint)
                }
                restore()
                save()
                val borderColor = ParseColorUtils.parseHexColor(borderColor)
                borderColor?.apply {
                    paint.style = Paint.Style.STROKE
                    paint.color = this
                    paint.strokeWidth = borderWidth
                    drawPath(path, paint)
                }
                restore()
            }
            super.onDraw(canvas)
        }

        override fun dispatchDraw(canvas: Canvas?) {
            // Sets the anti-alias and bitmap-filter flags, and clears none, on the paints used
            // while the children draw to this canvas.
            canvas?.drawFilter =
                PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            super.dispatchDraw(canvas)
        }
    }

    /**
     * Holds pixel dimensions read from XML, except textSize, which is already divided by display
     * density.
     */
    data class TrapezoidTagsAttributes(
        val textSize: Float = 0F,
        val fontFamily: String? = null,
        val fontStyle: Int = 0,
        val dividerWidth: Float = 0F,
        val hypotenuseWidth: Float = 0F,
        val borderWidth: Float = 0F,
        val paddingTopInt: Int = 0,
        val paddingBottomInt: Int = 0,
        val paddingRightAngledEdgeInt: Int = 0,
        val paddingHypotenuseInt: Int = 0
    )

    /**
     * The style follows position: index 0 is FIRST, the last index is LAST and the rest are
     * MIDDLE. Because 0 is checked first, a single tag is FIRST, and three tags become FIRST,
     * MIDDLE, LAST. New tags are appended after any views already present.
     */
    fun addTags(models: List<TrapezoidTagModel>) {
        for ((index, model) in models.withIndex()) {
            val view = TrapezoidTagView(context)
            val style: TrapezoidTagStyle = when (index) {
                0 -> TrapezoidTagStyle.FIRST
                models.size - 1 -> TrapezoidTagStyle.LAST
                else -> TrapezoidTagStyle.MIDDLE
            }
            view.bind(attributes, model, style, orientation)
            addView(view)
        }
    }

    /**
     * Every attribute defaults to 0 or null. Dimensions come back in pixels, and paddings are
     * truncated to whole pixels, so 7.8 becomes 7.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.TrapezoidTagsLinearContainer
            )
            val dividerWidth: Float =
                typedArray.getDimension(R.styleable.TrapezoidTagsLinearContainer_tag_divider_width, 0F)
            val hypotenuseWidth: Float = typedArray.getDimension(
                R.styleable.TrapezoidTagsLinearContainer_tag_hypotenuse_width,
                0F
            )
            val borderWidth: Float = typedArray.getDimension(
                R.styleable.TrapezoidTagsLinearContainer_tag_border_width,
                0F
            )
            val scaledDensity = context.resources.displayMetrics.density
            val textSize: Float = typedArray.getDimension(
                R.styleable.TrapezoidTagsLinearContainer_tag_text_size,
                0F
            ) / scaledDensity
            val fontFamily: String? =
                typedArray.getString(R.styleable.TrapezoidTagsLinearContainer_tag_font_family)
            val fontStyle: Int =
                typedArray.getInt(R.styleable.TrapezoidTagsLinearContainer_tag_text_style, 0)
            val paddingTopInt: Int = typedArray.getDimension(
                R.styleable.TrapezoidTagsLinearContainer_tag_padding_top,
                0F
            ).toInt()
            val paddingBottomInt: Int =
                typedArray.getDimension(R.styleable.TrapezoidTagsLinearContainer_tag_padding_bottom, 0F)
                    .toInt()
            val paddingRightAngledEdgeInt: Int = typedArray.getDimension(
                R.styleable.TrapezoidTagsLinearContainer_tag_padding_right_angled_edge,
                0F
            ).toInt()
            val paddingHypotenuseInt: Int =
                typedArray.getDimension(R.styleable.TrapezoidTagsLinearContainer_tag_padding_hypotenuse, 0F)
                    .toInt()
            // Recycled only after every value has been read out of it.
            typedArray.recycle()
            attributes = TrapezoidTagsAttributes(
                textSize,
                fontFamily,
                fontStyle,
                dividerWidth,
                hypotenuseWidth,
                borderWidth,
                paddingTopInt,
                paddingBottomInt,
                paddingRightAngledEdgeInt,
                paddingHypotenuseInt
            )
        }
    }
}
