/*
 * Declares what a thematic widget view provides to its presenter: binding and refreshing a widget
 * package, querying and resetting focus, and three key-event entry points that return Booleans.
 */
package com.zentevia.asiaplay.tv.thematic

import android.view.KeyEvent
import android.view.View
import com.zentevia.asiaplay.tv.thematic.models.ThematicWidgetPackageModel

interface IThematicWidgetsView {
    fun bindWidgetPackage(widgetPackageModel: ThematicWidgetPackageModel?)
    fun refresh()
    fun hasFocusedWidget(): Boolean
    fun onItemFocusChange(v: View?, hasFocus: Boolean)
    fun resetFocus()
    fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean
    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
}
