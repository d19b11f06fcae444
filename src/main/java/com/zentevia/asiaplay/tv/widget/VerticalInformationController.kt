/*
 * Inflates a scrollable information panel into the given container, with a ScrollView, a content
 * container, up and down arrows, a top gradient and a bottom guideline. Views added through
 * addContent go into the container, and D-pad up or down presses routed to handleKeyEvent scroll
 * it by SCROLLING_DISTANCE. A layout listener on the content and a scroll listener on the
 * scroller's tree observer recolour the arrows and toggle the gradient and guideline. The arrows
 * are orange where more content lies in that direction and gray otherwise. release removes both
 * listeners and drops the context.
 */
package com.zentevia.asiaplay.tv.widget

import android.content.Context
import android.content.res.ColorStateList
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ScrollView
import com.zentevia.asiaplay.xl.tv.R
import java.lang.ref.WeakReference

/**
 * Controller responsible for managing the vertical information view.
 */
class VerticalInformationController(context: Context, container: ViewGroup) {
    private val TAG = javaClass.simpleName
    /**
     * Cleared by release; once it is empty, arrow tinting is skipped, but the gradient and
     * guideline visibility is still updated.
     */
    private var contextRef: WeakReference<Context>? = null
    private val layoutInflater: LayoutInflater
    private val rootView: View
    private val contentScroller: ScrollView
    private val contentContainer: ViewGroup
    private val upArrow: View
    private val downArrow: View
    private val topGradient: View
    private val bottomGuideline: View

    /**
     * Fires on each relayout of the content container, such as after addContent, so the arrows
     * follow the content height.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener {
        _, _, _, _, _, _, _, _, _ -> onLayoutChanged()
    }
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        onScrollChanged()
    }

    /**
     * For example, a scroller measured at 500 with content of 800 is scrollable, while content of
     * 400 is not.
     */
    private val isScrollable: Boolean
        get() = contentScroller.measuredHeight < contentContainer.measuredHeight
    /**
     * With a scroller of 500 and content of 800, a scrollY of 300 gives 300 + 500 >= 800, which
     * counts as the bottom.
     */
    private val isScrolledToBottom: Boolean
        get() = contentScroller.scrollY + contentScroller.measuredHeight >= contentContainer.measuredHeight

    /**
     * Checks only the key code, not whether the content can scroll, so it matches exactly the keys
     * handleKeyEvent consumes.
     */
    fun isScrollKey(keycode: Int): Boolean {
        return keycode == KeyEvent.KEYCODE_DPAD_UP || keycode == KeyEvent.KEYCODE_DPAD_DOWN
    }

    init {
        contextRef = WeakReference(context)
        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                as LayoutInflater

        rootView = layoutInflater
                .inflate(R.layout.layout_vertical_information_controller, container, false)
        contentScroller = rootView.findViewById(R.id.vertical_information_controller_content_scroller)
        contentContainer = rootView.findViewById(R.id.vertical_information_controller_content_container)
        upArrow = rootView.findViewById(R.id.vertical_information_controller_up_arrow)
        downArrow = rootView.findViewById(R.id.vertical_information_controller_down_arrow)
        topGradient = rootView.findViewById(R.id.vertical_information_controller_top_gradient)
        bottomGuideline = rootView.findViewById(R.id.vertical_information_controller_bottom_guideline)

        // Content container needs to notify arrow status.
        contentContainer.addOnLayoutChangeListener(layoutChangeListener)
        // The ViewTreeObserver serves the whole view tree, so this listener can run for scrolls
        // elsewhere in the window, not only in this scroller.
        contentScroller.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        // The root is attached last, after both listeners are registered, so the first layout
        // already triggers onLayoutChanged.
        container.addView(rootView)
    }

    /**
     * Drops the context reference and removes the layout and scroll listeners.
     */
    fun release() {
        contextRef = null
        contentContainer.removeOnLayoutChangeListener(layoutChangeListener)
        contentScroller.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }

    /**
     * Handles specified key event on the view.
     */
    fun handleKeyEvent(keycode: Int): Boolean {
        when (keycode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // ScrollView clamps to its range, so pressing up at the top moves nothing, yet the
                // key is still reported as consumed.
                contentScroller.smoothScrollBy(0, -SCROLLING_DISTANCE)
                return true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                contentScroller.smoothScrollBy(0, SCROLLING_DISTANCE)
                return true
            }
            else ->
                return false
        }
    }

    /**
     * Adds a content view into the scrollable container.
     */
    fun addContent(contentView: View) {
        contentContainer.addView(contentView)
    }

    private fun onScrollChanged() {
        val context = contextRef?.get()
        context?.apply {
            // The up arrow turns orange as soon as the content is scrolled away from the top,
            // meaning scrollY is greater than 0.
            upArrow.backgroundTintList = ColorStateList.valueOf(resources.getColor(
                    if (contentScroller.scrollY > 0)
                        R.color.orange_fff26f21
                    else
                        R.color.gray_ff525252))
            // The down arrow goes gray only once isScrolledToBottom holds.
            downArrow.backgroundTintList = ColorStateList.valueOf(resources.getColor(
                    if (isScrolledToBottom)
                        R.color.gray_ff525252
                    else
                        R.color.orange_fff26f21))
        }
        topGradient.visibility = if (contentScroller.scrollY > 0) View.VISIBLE else View.GONE
        bottomGuideline.visibility = if (isScrolledToBottom) View.GONE else View.VISIBLE
    }

    private fun onLayoutChanged() {
        // If the context is gone, let yields null and the down arrow's tint is cleared rather than
        // left unchanged; the up arrow is not touched here.
        downArrow.backgroundTintList = contextRef?.get()?.let { ColorStateList.valueOf(it.resources.getColor(
                if (isScrollable)
                    R.color.orange_fff26f21
                else
                    R.color.gray_ff525252)) }
        // The gradient is hidden after a layout change whatever the current scroll position, until
        // the next scroll event shows it again.
        topGradient.visibility = View.GONE
        bottomGuideline.visibility = if (isScrollable) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * A distance in pixels, as smoothScrollBy expects; one key press moves the content by 40
         * pixels before clamping.
         */
        const val SCROLLING_DISTANCE = 40
    }
}
