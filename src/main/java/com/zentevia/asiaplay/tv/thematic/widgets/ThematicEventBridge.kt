/*
 * Callbacks a thematic widget uses to register itself, navigate to pages, open URLs and get a
 * focus listener.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.view.View

interface ThematicEventBridge {
    fun registerWidget(id:String,widget:ThematicWidgetViewHolder<*>)

    fun navigateToPage(pageId:String)

    fun openUrl(url:String)

    fun getFocusChangeListener(): View.OnFocusChangeListener?
}
