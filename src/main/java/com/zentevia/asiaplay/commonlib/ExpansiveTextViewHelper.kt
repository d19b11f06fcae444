package com.zentevia.asiaplay.commonlib

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import java.lang.ref.WeakReference

/**
 * Ellipsizes the text of a TextView with a styled suffix and expands it back to the full text.
 *
 * 1. Text View is needed to fetch view width.
 * 2. Should set [android.widget.TextView.setText] with some CharSequence.
 */
public class ExpansiveTextViewHelper {

    /**
     * Uses white bold text for the suffix and the resource string as its label; with a null view
     * the label is null and the suffix is only the ellipsis character.
     */
    public constructor(textView: TextView?, maxLine: Int) :
        this(textView, Color.WHITE, Typeface.BOLD, textView?.resources?.getString(R.string.ellipsize_end_more), maxLine)

    public constructor(textView: TextView?, maxLine: Int, ellipsizeEndText: String?) :
        this(textView, Color.WHITE, Typeface.BOLD, ellipsizeEndText, maxLine)

    public constructor(textView: TextView?, @ColorInt color: Int, @StyleRes textStyle: Int, ellipsizeEndText: String?, maxLine: Int) {
        // Held weakly so the helper never keeps the view alive; every use re-reads it and does
        // nothing once it is gone.
        this.textViewRef = WeakReference(textView)
        this.maxLines = maxLine
        this.ellipsisText = ellipsizeEndText
        setEllipsisStyle(color, textStyle)
    }

    /** Max lines used when ellipsizing the text. */
    private var maxLines = -1

    /** Updated by [updateText] and [layoutText] */
    private var originalText: CharSequence? = null
    private var ellipsizedText: CharSequence? = null

    /**
     * Stays false until a layout has produced an ellipsized text, so collapse leaves the view
     * alone before that.
     */
    private var hasEllipsized = false

    private val textViewRef: WeakReference<TextView?>

    /**
     * Never set to true in this class, so collapse and expand always swap the text rather than
     * change the max line count.
     */
    private var usingMaxLines = false

    private var expanded = false

    private var breakAtWord = true

    @ColorInt
    private var ellipsisColor = Color.WHITE

    @StyleRes
    private var ellipsisStyle = Typeface.BOLD

    private var ellipsisText: String? = null

    /**
     * Minus one means no layout has run yet; any other value is the last view width used, in
     * pixels.
     */
    private var lastWidth = -1

    /**
     * Not registered with a ViewTreeObserver anywhere in this class; it only runs once a caller
     * adds it.
     */
    private val laytoutListener: ViewTreeObserver.OnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        onLayoutChanged(this)
    }

    private fun onLayoutChanged(viewHelper: ExpansiveTextViewHelper) {
        val textView = viewHelper.textViewRef.get() ?: return

        // Lay out again on the first pass or when the measured width has changed.
        if (viewHelper.lastWidth == -1 || viewHelper.lastWidth != textView.measuredWidth) {
            viewHelper.lastWidth = textView.measuredWidth
            viewHelper.layoutText(viewHelper.originalText, viewHelper.lastWidth, textView.lineSpacingMultiplier, textView.lineSpacingExtra, viewHelper.maxLines)
            viewHelper.refresh()
        }
    }

    public fun setEllipsisStyle(@ColorInt color: Int, @StyleRes textStyle: Int) {
        this.ellipsisStyle = textStyle
        this.ellipsisColor = color
    }

    /**
     * Stores the text even when the view is gone, so a later layout pass can still use it.
     */
    public fun updateText(displayText: CharSequence?, width: Int) {
        originalText = displayText
        val textView = textViewRef.get() ?: return
        layoutText(originalText, width, textView.lineSpacingMultiplier, textView.lineSpacingExtra, maxLines)
    }

    // The [spacingmult] and [spacingadd] is from TextView.getLineSpacingMultiplier and TextView.getLineSpacingAdd
    // to simulate the TextView's setting.
    public fun layoutText(displayText: CharSequence?, viewWidth: Int, spacingmult: Float, spacingadd: Float, maxLine: Int) {
        originalText = displayText
        // Empty text clears the previous ellipsized text and flag; a zero width or a zero line
        // count leaves them in place.
        if (TextUtils.isEmpty(displayText)) {
            hasEllipsized = false
            ellipsizedText = null
        }
        if (!TextUtils.isEmpty(displayText) && viewWidth > 0 && maxLine > 0) {
            val textView = textViewRef.get()
            if (textView != null) {
                lastWidth = viewWidth
                // Padding is removed so the text is fitted to the content area; for example a
                // width of 1000 with 24 padding on each side leaves 952.
                val textViewWidth = lastWidth - textView.paddingStart - textView.paddingEnd
                val textPaint = textView.paint

                // The not-null assertion holds because isEmpty returned false above, which rules
                // out null.
                computeEllipsized(textPaint, textViewWidth, displayText!!, spacingmult, spacingadd, maxLine)
                hasEllipsized = true
            }
        }
    }

    /**
     * The suffix is rebuilt on every call, so a change from setEllipsisStyle shows up on the next
     * layout.
     */
    public fun computeEllipsized(paint: TextPaint, width: Int, display: CharSequence, spacingmult: Float, spacingadd: Float, maxLine: Int) {
        ellipsizedText = CommonUtility.ellipsizeToLines(
            display, paint, width,
            spacingmult, spacingadd, false, buildEllipsisSuffix(),
            maxLine, breakAtWord
        )
    }

    /** Shows the ellipsized text in the TextView.
     *
     * Should call this method after [updateText] or [layoutText]. */
    public fun collapse() {
        expanded = false
        val textView = textViewRef.get()

        if (hasEllipsized) {
            if (usingMaxLines) {
                textView?.maxLines = maxLines
            } else {
                // A null ellipsized text leaves whatever the view shows now.
                ellipsizedText?.let { textView?.text = it }
            }
        }

        textView?.invalidate()
    }

    /** Shows the full original text in the TextView. */
    public fun expand() {
        expanded = true
        val textView = textViewRef.get()

        if (usingMaxLines) {
            // Int.MAX_VALUE lifts the line limit so the whole text can show.
            textView?.maxLines = Int.MAX_VALUE
        } else {
            originalText?.let { textView?.text = it }
        }

        textView?.invalidate()
    }

    /** Refresh the text state. */
    public fun refresh() {
        // Reapplies the current state after a new layout, so an expanded view stays expanded when
        // its width changes.
        if (expanded) {
            expand()
        } else {
            collapse()
        }
    }

    private fun buildEllipsisSuffix(): SpannableStringBuilder {
        val ellipsisSuffix = SpannableStringBuilder().apply {
            append("…")
            if (!TextUtils.isEmpty(ellipsisText)) {
                // A no-break space keeps the ellipsis and the label on the same line.
                append("\u00A0")
                val spanFrom = length
                append(ellipsisText)

                // StyleSpan: apply the ellipsis text style.
                setSpan(android.text.style.StyleSpan(ellipsisStyle), spanFrom, length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Both spans cover only the label, from spanFrom to the end, so the ellipsis
                // character keeps the body text style.
                spanFrom.let { setSpan(ForegroundColorSpan(ellipsisColor), it, length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }
        }

        return ellipsisSuffix
    }
}
