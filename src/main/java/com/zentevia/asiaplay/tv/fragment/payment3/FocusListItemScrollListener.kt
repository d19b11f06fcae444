package com.zentevia.asiaplay.tv.fragment.payment3

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView scroll listener to focus the list item at the given index once scrolling stops
 */
internal class FocusListItemScrollListener(
    private val listView: RecyclerView,
    private val fragment: PaymentMethodFragment,
    private val index: Int
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        // Removing itself first makes this a one-shot listener, so later scrolls never move focus
        // back to this index.
        listView.removeOnScrollListener(this)
        fragment.focusListItemByIndex(index)
    }
}
