/*
 * Wraps a one-time layout check for a HorizontalListGroupLayout as a callable function. It
 * refreshes the host once the list first shows some visible part, then flags the host as
 * initialized so later calls do nothing.
 */
package com.zentevia.asiaplay.commonlib.widget

/**
 * 檢查一次初始化的版面。
 *
 * @property layout 宿主佈局。
 */
internal class HorizontalListGroupLayoutInitialLayoutListenerClosure(
    private val layout: HorizontalListGroupLayout
) : () -> Unit {
    /**
     * 檢查初始化的版面。
     */
    fun checkInitialLayout() {
        if (!layout.isLayoutInitialed && HorizontalListGroupLayout.getVisibleRatio(layout.recyclerView) > 0) {   //若還沒有初始化版面，則檢查可視的比例。
            layout.refreshLayout()
            layout.isLayoutInitialed = true
        }
    }

    override fun invoke() {
        checkInitialLayout()
    }

}
