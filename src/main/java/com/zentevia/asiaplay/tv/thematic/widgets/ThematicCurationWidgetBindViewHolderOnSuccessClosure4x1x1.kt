/*
 * Holds one view holder; its body matches the anonymous listeners in the GridWithText and Single
 * success callbacks, so a change must be made in all three.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.view.View

/**
 * Tracks the widget's impression once, after the list's next layout.
 */
class ThematicCurationWidgetBindViewHolderOnSuccessClosure4x1x1(
    private val viewHolder: ThematicCurationWidgetViewHolder
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Detaching first leaves the listener removed even if trackImpression throws.
        viewHolder.listView.removeOnLayoutChangeListener(this)

        viewHolder.trackImpression()
    }
}
