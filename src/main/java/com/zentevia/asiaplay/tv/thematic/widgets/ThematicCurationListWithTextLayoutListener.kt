/*
 * Does the same one-shot impression hook for the list-with-text style: on the first layout change
 * of the holder's list view it unregisters itself, then asks the holder to track an impression.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.view.View

internal class ThematicCurationListWithTextLayoutListener(
    private val holder: ThematicCurationWidgetViewHolder
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // One-shot: only the first layout pass is handled
        holder.listView.removeOnLayoutChangeListener(this)
        holder.trackImpression()
    }
}
