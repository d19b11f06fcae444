/*
 * Adds impression counting and scroll-driven tracking to widget view holders. Subclasses supply
 * trackImpression, which the info holder gates on checkImpression, and attachScrollTracking, which
 * stores its listener in scrollListener so that onDestroy can remove it. onForeground resets the
 * count so that a widget seen before going to the background can be reported again.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.zentevia.asiaplay.commonlib.util.CPLog

abstract class ThematicWidgetImpressionTrackingViewHolder<E: AbstractThematicWidgetStyle>(id: String,
                                                                                          widgetView: View,
                                                                                          widgetStyle: E
) : ThematicWidgetViewHolder<E>(id, widgetView, widgetStyle) {

    var impressionCount = 0
    var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    // Counts an impression only on the first time at least half of the view is visible
    open fun checkImpression(view: View?): Boolean{
        // With a measured height of 301, integer division gives 150, so 150 visible pixels
        // suffice. After the first success impressionCount is 1, and every later call returns
        // false until onForeground resets it.
        var result = false
        if (impressionCount > 0) {
            return false
        }
        val rect = Rect()
        if (view != null && view.getLocalVisibleRect(rect) && rect.bottom - rect.top >= view.measuredHeight / 2) {
            result = ++impressionCount == 1
        }
        return result
    }

    override fun onDestroy() {
        CPLog.debugValue(javaClass.simpleName, "onDestroy")
        if (widgetView.viewTreeObserver.isAlive) {
            widgetView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        }
    }

    override fun onForeground() {
        CPLog.debugValue(javaClass.simpleName, "onForeground")
        // Only a widget that already counted an impression is re-tracked. trackImpression then
        // rechecks visibility, so an off-screen widget stays at zero.
        if (impressionCount > 0) {
            impressionCount = 0
            trackImpression()
        }
    }

    abstract fun trackImpression()

    /**
     * Tracks the impression again on every scroll of the widget's view tree.
     */
    abstract fun attachScrollTracking()


}
