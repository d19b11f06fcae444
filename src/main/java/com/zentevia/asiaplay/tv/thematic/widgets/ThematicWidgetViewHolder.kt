/*
 * Declares the lifecycle, focus and layout queries that every thematic widget holder answers, for
 * one widget view and its style under an id.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.view.View

 abstract class ThematicWidgetViewHolder<E: AbstractThematicWidgetStyle>(val id: String, val widgetView: View, val widgetStyle: E) {

    abstract fun isCollapsible(): Boolean
    abstract fun hasButtons(): Boolean
    abstract fun onVisible()


    abstract fun onDestroy()
    abstract fun onForeground()

    abstract fun applyFocusEffect()
    abstract fun onFocusChanged(v: View?, hasFocus: Boolean)

}
