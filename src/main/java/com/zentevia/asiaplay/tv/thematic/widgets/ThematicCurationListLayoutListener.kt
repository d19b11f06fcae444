/*
 * Records an impression for a curation widget's list once, on the first layout of its list view,
 * then unregisters itself so later layouts do nothing.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.view.View

internal class ThematicCurationListLayoutListener(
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
