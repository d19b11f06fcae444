/*
 * Keeps a HorizontalListGroupLayout in step with its RecyclerView's scrolling. Every scroll step
 * stops the host's timer, adds the horizontal offset and refreshes. The timer starts again only
 * once scrolling goes idle.
 */
package com.zentevia.asiaplay.commonlib.widget

import androidx.recyclerview.widget.RecyclerView

/**
 * 橫向捲動式清單群組的捲動監聽器。
 */
class HorizontalListGroupLayoutRecyclerViewScrollListenerClosure(
    private val hostLayout: HorizontalListGroupLayout
):RecyclerView.OnScrollListener(){

    /**
     * 捲動狀態改變時呼叫。
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        //***待此捲動狀態被停止之後，再開始計時。***
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {    //當捲動狀態閒置時。
            hostLayout.startTimer(250, 500)   //計時器啟動。
        }
    }

    /**
     * 捲動時呼叫。dx 或 dy > 0向右/下捲動，dx 或 dy <0向左/上捲動。
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        //***捲動期間中斷計時器。***
        hostLayout.disposeTimer() //清除計時器。
        // This is a running total: scrolling 30 right and then 10 left adds a net 20.
        hostLayout.currentScrollDx += dx    //紀錄當前捲動dx。
        hostLayout.refreshLayout()  //刷新Layout。
    }

}
