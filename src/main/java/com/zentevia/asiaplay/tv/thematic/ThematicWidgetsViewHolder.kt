/*
 * Builds a vertical page of thematic widgets inside a scroll view and coordinates them as the
 * bridge they call back into. bindWidgetPackage shows a loading dialog, sets the background and
 * has addWidget create and bind a banner, info or curation holder for each child model, marking
 * each as Init. Each widget reports through registerWidget, and once every expected widget is
 * Rendered all holders get onVisible and the dialog is dismissed. Focus events go through
 * onItemFocusChange, which notifies the owning holder, raises its top-level view and scrolls to
 * keep the focused view in view, while hasFocusedWidget decides whether a back press is consumed.
 */
package com.zentevia.asiaplay.tv.thematic

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity
import com.zentevia.asiaplay.tv.dialog.PacManLoadingDialog
import com.zentevia.asiaplay.tv.dialog.qr.GenericQRCodeDialog
import com.zentevia.asiaplay.tv.fragment.NewBaseFragment
import com.zentevia.asiaplay.tv.thematic.models.ThematicWidgetModel
import com.zentevia.asiaplay.tv.thematic.models.ThematicWidgetPackageModel
import com.zentevia.asiaplay.tv.thematic.models.ThematicWidgetStyle
import com.zentevia.asiaplay.tv.thematic.widgets.ThematicBannerWidget
import com.zentevia.asiaplay.tv.thematic.widgets.ThematicBannerWidgetExtraInfo
import com.zentevia.asiaplay.tv.thematic.widgets.ThematicBannerWidgetStyle
import com.zentevia.asiaplay.tv.thematic.widgets.ThematicCurationWidget
import com.zentevia.asiaplay.tv.thematic.widgets.ThematicCurationWidgetExtraInfo
import com.zentevia.asiaplay.tv.thematic.widgets.ThematicCurationWidgetStyle
import com.zentevia.asiaplay.tv.thematic.widgets.ThematicEventBridge
import com.zentevia.asiaplay.tv.thematic.widgets.ThematicInfoWidget
import com.zentevia.asiaplay.tv.thematic.widgets.ThematicInfoWidgetExtraInfo
import com.zentevia.asiaplay.tv.thematic.widgets.ThematicInfoWidgetStyle
import com.zentevia.asiaplay.tv.thematic.widgets.ThematicWidgetViewHolder
import com.zentevia.asiaplay.tv.utils.DimensionUtils
import com.zentevia.asiaplay.tv.utils.GenericItemPageHelper
import com.zentevia.asiaplay.xl.tv.R

/**
 * Page controller for one fragment; the optional focus and click listeners come from the caller,
 * and the focus listener is handed out through getFocusChangeListener.
 */
class ThematicWidgetsViewHolder(private val fragment: NewBaseFragment, parentView: ViewGroup, private val focusListener: View.OnFocusChangeListener?, private val clickListener: View.OnClickListener?) : IThematicWidgetsView, ThematicEventBridge {
    // views
    private val context: Context? = fragment.activity
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * With attachToRoot set to true, inflate returns parentView itself, so rootView is the parent,
     * and the background color set in applyBackgroundColor lands on it.
     */
    private val rootView: View = inflater.inflate(R.layout.layout_thematic_page, parentView, true)


    private val scrollView: NestedScrollView = rootView.findViewById(R.id.thematic_page_scrollview)
    private val widgetContainer: ViewGroup = rootView.findViewById(R.id.thematic_page_widget_container)
    // data
    private val widgetHolders = linkedMapOf<String, ThematicWidgetViewHolder<*>>()
    /**
     * Holds one entry per created widget id: Init when the holder is created in addWidget and
     * Rendered once registerWidget is called for that id.
     */
    private val widgetStates = linkedMapOf<String, WidgetState>()
    /**
     * Filled from DimensionUtils in init and left at 0 without an activity; passed to widgets and
     * used for the scroll bands in onItemFocusChange.
     */
    var screenWidth: Int = 0
    var screenHeight: Int = 0
    /**
     * Id of the first added holder that has buttons; its focus effect is reapplied after
     * registrations and after scrolling back to the top.
     */
    private var focusedWidgetId: String? = null
    /**
     * Set only when a view gains focus, so it keeps the last focused view after focus leaves; null
     * means nothing on the page has been focused yet.
     */
    private var focusedView: View? = null
    /**
     * Expected number of widgets, set from the child count and lowered for each child whose style
     * addWidget cannot build.
     */
    private var widgetCount: Int = 0

    /**
     * Returning false leaves every key event to the caller.
     */
    override fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun getFocusChangeListener(): View.OnFocusChangeListener? {
        return focusListener
    }

    /**
     * Runs after the view properties above are initialized, so the screen size is known before any
     * widget is bound.
     */
    init {
        fragment.activity?.let {
            val size = DimensionUtils.getScreenSize(it)
            screenWidth = size[0]
            screenHeight = size[1]
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    // ThematicEventBridge
    override fun registerWidget(id: String, widget: ThematicWidgetViewHolder<*>) {
        // Example with widgetCount 3: after all three are created the states are Init, Init, Init;
        // registering two leaves one Init, and the third registration makes the size 3 with no
        // Init left, which fires onAllWidgetsRendered. If a widget registers before later siblings
        // are created, the size is still below widgetCount, so the check waits.
        widgetStates[id] = WidgetState.Rendered

        if (widgetStates.size == widgetCount && !widgetStates.containsValue(WidgetState.Init)) {
            onAllWidgetsRendered()
        }

        // Reapplied after each registration so the first button widget shows its focus effect
        // while other widgets are still rendering.
        focusedWidgetId?.let {
            val previousFocused = widgetHolders[it]
            previousFocused?.applyFocusEffect()
        }
    }

    override fun navigateToPage(pageId: String) {
        fragment.activity?.let {
            // The host activity is cast to NewBaseFragmentActivity for GenericItemPageHelper; with
            // no attached activity nothing happens.
            GenericItemPageHelper.openProgram(it as NewBaseFragmentActivity, pageId)
        }
    }

    override fun openUrl(url: String) {
        // A URL is shown as a QR code dialog on the TV rather than opened in a browser.
        val dialog = GenericQRCodeDialog.newInstance()
        val fm = fragment.parentFragmentManager
        dialog.show(fm, context, url)
    }
    // ThematicEventBridge


    fun onAllWidgetsRendered() {
        // Every holder is told it is visible in page order, then the loading dialog from
        // bindWidgetPackage is closed.
        widgetHolders.forEach {
            it.value.onVisible()
        }
        PacManLoadingDialog.dismissInstance()
    }

    private fun showLoading() {
        PacManLoadingDialog.showInActivity(fragment.activity)
    }

    override fun onItemFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusedView = view
        }
        view?.let { focusedView ->

            // find focused event source and call onFocusChanged
            for ((_, holder) in widgetHolders) {
                // Matching is by view ancestry, so only the holder that actually contains the
                // focused view gets the event.
                if (isDescendantOf(focusedView, holder.widgetView)) {
                    // Only the first holder whose widget view contains the focused view is
                    // notified.
                    holder.onFocusChanged(focusedView, hasFocus)
                    break
                }
            }

            // raise the focused view's top-level widget above its siblings
            var targetElevation = focusedView
            // Climbs to the ancestor that is a direct child of widgetContainer, so the whole
            // widget rather than the single item is drawn above its neighbours while focused.
            while (targetElevation.parent != null && targetElevation.parent != widgetContainer) {
                targetElevation = targetElevation.parent as View
            }
            targetElevation.z = if (hasFocus) 1f else 0f

            // handles focus change event offset
            if (hasFocus) {
                // handles active view
                val focusedViewRawLocation = IntArray(2)
                focusedView.getLocationOnScreen(focusedViewRawLocation)
                // Vertical center of the focused view in screen coordinates.
                val focusedViewRawYCenter = focusedViewRawLocation[1] + (focusedView.measuredHeight / 2)
                var targetFixedYCenter = -1

                // Items inside a RecyclerView are pulled to the middle of the scroll view,
                // whatever their current position.
                if (focusedView.parent is RecyclerView) { // center in the scroll view when the parent is a RecyclerView
                    val curationRawLocation = IntArray(2)
                    scrollView.getLocationOnScreen(curationRawLocation)
                    targetFixedYCenter = curationRawLocation[1] + (scrollView.measuredHeight / 2)
                } else {
                    // Other views only move when their center leaves the middle third. With
                    // screenHeight 1080 the bands are 360 and 720; a center at 900 gets target 720
                    // and scrolls down by 180, while a center at 500 keeps target -1 and causes no
                    // scroll.
                    val topNestedScrolledHeight = screenHeight / 3
                    val bottomNestedScrolledHeight = screenHeight - topNestedScrolledHeight

                    if (focusedViewRawYCenter < topNestedScrolledHeight) {
                        targetFixedYCenter = topNestedScrolledHeight
                    } else if (focusedViewRawYCenter > bottomNestedScrolledHeight) {
                        targetFixedYCenter = bottomNestedScrolledHeight
                    }
                }

                // only perform offset if we have fixed center
                if (targetFixedYCenter > 0) {
                    val offsetDistance = focusedViewRawYCenter - targetFixedYCenter
                    // The offset is added to the current scroll position, so a positive offset
                    // scrolls the content down.
                    scrollView.smoothScrollTo(0, scrollView.scrollY + offsetDistance)
                }
            }
        }
    }

    /**
     * Walks the parent chain comparing by identity and stops once a parent is not a View, that is,
     * at the top of the hierarchy.
     */
    private fun isDescendantOf(view: View, ancestor: View): Boolean {
        var current: View? = view
        while (current != null) {
            if (current === ancestor) return true
            current = current.parent as? View
        }
        return false
    }

    /**
     * Returns true when the back press has been consumed here, false when the caller should handle
     * it.
     */
    override fun hasFocusedWidget(): Boolean {
        // there's no button (event source) widget visible, should not handle key back event
        if (focusedView == null) {
            return false
        }

        // some widget still handles the key back event itself
        for ((_, holder) in widgetHolders) {
            // Any collapsible holder consumes back, so the scroll-to-top step is skipped.
            if (holder.isCollapsible()) {
                return true
            }
        }

        // we have button (event source) widgets but we're already at top
        if (scrollView.scrollY == 0) {
            return false
        }

        // we have able to go to top here
        scrollView.smoothScrollTo(0, 0)
        focusedWidgetId?.let {
            widgetHolders[it]?.applyFocusEffect()
        }

        return true
    }

    /**
     * Every holder is brought back to its foreground state.
     */
    override fun resetFocus() {
        widgetHolders.forEach {
            it.value.onForeground()
        }
    }

    override fun bindWidgetPackage(widgetPackageModel: ThematicWidgetPackageModel?) {
        // A null package does nothing, and no loading dialog is shown.
        widgetPackageModel ?: return
        // color
        showLoading()
        widgetPackageModel.backgroundColor?.let {
            applyBackgroundColor(it.toInt())
        }

        // widgets
        widgetPackageModel.children?.let {
            // Set before any widget is added so the completion checks compare against the full
            // count.
            widgetCount = it.size

            it.forEachIndexed { index, widgetModel ->
                addWidget(widgetPackageModel, index, widgetModel)
            }
        }
        // With no children, no widget will ever register, so the dialog is dismissed here.
        if (widgetPackageModel.children.isNullOrEmpty()) {
            PacManLoadingDialog.dismissInstance()
        }

    }

    private fun applyBackgroundColor(backgroundColor: Int) {
        rootView.setBackgroundColor(backgroundColor)
    }

    /**
     * Each holder is destroyed before both maps are emptied, so no later registration or focus
     * lookup finds an old holder.
     */
    override fun refresh() {
        widgetHolders.forEach {
            it.value.onDestroy()
        }

        widgetHolders.clear()
        widgetStates.clear()
    }

    /**
     * Picks the holder type from the widget style: banners get the screen size, text buttons get
     * the package type and button style, and curation widgets get the package type, title color
     * and screen width; each also receives its index and this bridge.
     */
    fun addWidget(widgetPackageModel: ThematicWidgetPackageModel, index: Int, widgetModel: ThematicWidgetModel) {
        val newWidgetViewHolder = when (widgetModel.widgetStyle) {
            ThematicWidgetStyle.BANNER_TALL -> {
                val widget = ThematicBannerWidget.createViewHolder(widgetContainer, ThematicBannerWidgetStyle.Tall).also {
                    // Recorded under the holder's id before binding, so completion waits until
                    // registerWidget marks this id Rendered.
                    widgetStates.put(it.id, WidgetState.Init)
                }
                ThematicBannerWidget.bindViewHolder(widget, widgetModel, ThematicBannerWidgetExtraInfo(index, screenWidth, screenHeight), this)
                widget
            }
            ThematicWidgetStyle.BANNER_SHORT -> {
                val widget = ThematicBannerWidget.createViewHolder(widgetContainer, ThematicBannerWidgetStyle.Short).also {
                    widgetStates.put(it.id, WidgetState.Init)
                }
                ThematicBannerWidget.bindViewHolder(widget, widgetModel, ThematicBannerWidgetExtraInfo(index, screenWidth, screenHeight), this)
                widget
            }
            ThematicWidgetStyle.TEXT_BUTTON -> {
                val widget = ThematicInfoWidget.createViewHolder(widgetContainer, ThematicInfoWidgetStyle.TextButton).also {
                    widgetStates.put(it.id, WidgetState.Init)
                }

                ThematicInfoWidget.bindViewHolder(
                    widget, widgetModel,
                    ThematicInfoWidgetExtraInfo(widgetPackageModel.type, widgetPackageModel.textButtonsStyle?.style, index),
                    this
                )
                widget
            }
            ThematicWidgetStyle.GRID_LIST -> {
                val widget = ThematicCurationWidget.createViewHolder(widgetContainer, ThematicCurationWidgetStyle.GridList).also {
                    widgetStates.put(it.id, WidgetState.Init)
                }
                ThematicCurationWidget.bindViewHolder(widget, widgetModel, ThematicCurationWidgetExtraInfo(widgetPackageModel.type, widgetPackageModel.curationTitleColor, index, screenWidth), this)
                widget
            }
            ThematicWidgetStyle.LIST -> {
                val widget = ThematicCurationWidget.createViewHolder(widgetContainer, ThematicCurationWidgetStyle.List).also {
                    widgetStates.put(it.id, WidgetState.Init)
                }
                ThematicCurationWidget.bindViewHolder(widget, widgetModel, ThematicCurationWidgetExtraInfo(widgetPackageModel.type, widgetPackageModel.curationTitleColor, index, screenWidth), this)
                widget
            }
            ThematicWidgetStyle.LIST_WITH_TEXT -> {
                val widget = ThematicCurationWidget.createViewHolder(widgetContainer, ThematicCurationWidgetStyle.ListWithText).also {
                    widgetStates.put(it.id, WidgetState.Init)
                }
                ThematicCurationWidget.bindViewHolder(widget, widgetModel, ThematicCurationWidgetExtraInfo(widgetPackageModel.type, widgetPackageModel.curationTitleColor, index, screenWidth), this)
                widget
            }
            ThematicWidgetStyle.GRID_WITH_TEXT -> {
                val widget = ThematicCurationWidget.createViewHolder(widgetContainer, ThematicCurationWidgetStyle.GridWithText).also {
                    widgetStates.put(it.id, WidgetState.Init)
                }
                ThematicCurationWidget.bindViewHolder(widget, widgetModel, ThematicCurationWidgetExtraInfo(widgetPackageModel.type, widgetPackageModel.curationTitleColor, index, screenWidth), this)
                widget
            }
            ThematicWidgetStyle.SINGLE -> {
                val widget = ThematicCurationWidget.createViewHolder(widgetContainer, ThematicCurationWidgetStyle.Single).also {
                    widgetStates.put(it.id, WidgetState.Init)
                }
                ThematicCurationWidget.bindViewHolder(widget, widgetModel, ThematicCurationWidgetExtraInfo(widgetPackageModel.type, widgetPackageModel.curationTitleColor, index, screenWidth), this)
                widget
            }
            else -> {
                // An unhandled style adds nothing, so it is taken out of the expected count.
                widgetCount--
                if (widgetStates.size == widgetCount && !widgetStates.containsValue(WidgetState.Init)) {
                    // Example: three children where the last style is unknown; widgetCount drops
                    // to 2, and if the other two are already Rendered the page completes here
                    // instead of waiting for a registration that never comes.
                    onAllWidgetsRendered()
                }
                null
            }
        }

        newWidgetViewHolder?.let {
            widgetHolders.put(it.id, it)
            // Only the first holder with buttons becomes the focus target; later ones leave
            // focusedWidgetId unchanged.
            if (focusedWidgetId == null && it.hasButtons()) {
                focusedWidgetId = it.id
            }
        }
    }

    /**
     * Render states tracked per widget id in widgetStates.
     */
    sealed class WidgetState {
        object Init: WidgetState()
        object Rendered: WidgetState()
    }
}
