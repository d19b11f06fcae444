/*
 * Runs once, after the list's first layout change. It sets the scroll gradients for a list at its
 * top and focuses the first item.
 */
package com.zentevia.asiaplay.tv.fragment.payment3

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Layout change listener to update fading edges and initial focus after layout settles
 */
internal class PaymentMethodLayoutChangeListener(
    private val listView: RecyclerView,
    private val fragment: PaymentMethodFragment
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The listener is removed first so that later layout passes do not refocus item 0.
        listView.removeOnLayoutChangeListener(this)
        // With no content list, the bottom gradient is shown because the default is true.
        val canScrollDown: Boolean = fragment.contentList
            ?.canScrollVertically(1)
            ?: true
        fragment.bottomGradient?.setVisibility(if (canScrollDown) View.VISIBLE else View.GONE)
        fragment.topGradient?.setVisibility(View.GONE)
        fragment.focusListItemByIndex(0)
    }
}
