/*
 * Holds one corner's item views and arranges them with a single ConstraintLayout Flow helper. Each
 * added item becomes a child view, and its generated id is appended to childViewIds. refreshFlow
 * creates the Flow on the first item and then hands it the whole id list, so items are placed in
 * the order they were added. clearItems removes every child, including the Flow, and empties the
 * list. The next add then builds a fresh Flow from the current singleLineFlow, gap and direction
 * settings.
 */
package com.zentevia.asiaplay.commonlib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentevia.asiaplay.commonlib.util.PropertiesViewItem

/**
 * 四個角落的單一Views Item群組。
 */
class FlowItemsContainerLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Item view ids in the order they were added. The list is copied into the Flow's referencedIds
     * after every add.
     */
    val childViewIds: ArrayList<Int> = ArrayList()

    /**
     * 是否為單行。
     */
    var singleLineFlow: Boolean = false

    /**
     * Null until the first item is added, and set back to null by clearItems.
     */
    var flow: Flow? = null

    /**
     * 水平排列元件之間的間距大小(pixels)。
     */
    var itemsHorizontalGapPixel: Int = 0
        set(value) {
            field = value
            // If no Flow exists yet, the value is kept and applied when refreshFlow creates one.
            flow?.setHorizontalGap(value)
        }

    /**
     * 垂直排列元件之間的間距大小(pixels)。
     */
    var itemsVerticalGapPixel: Int = 0
        set(value) {
            field = value
            flow?.setVerticalGap(value)
        }

    @Suppress("DEPRECATION")
    fun addItemView(viewPropertiesItem: PropertiesViewItem) {
        try {
            //應用此容器的gravity至下層的元素中。
            viewPropertiesItem.gravity = getAlignmentGravity()

            // The factory may return null, and then the item is skipped. The cast below expects
            // the view to carry ConstraintLayout params; otherwise the exception is caught and
            // printed, and the item is not added.
            val view = PropertiesViewItem.create(context, viewPropertiesItem)

            view?.let {
                //加入 ConstraintLayout
                val layoutParams = it.layoutParams as LayoutParams
                layoutParams.topToTop = id  //頂部與Container的頂部連接。
                layoutParams.startToStart = id //起始方與Container的起始方連接。
                layoutParams.bottomToBottom = id  //底部與Container的底部連接。

                //若非單行模式，水平方向靠起始方對齊。
                if (!singleLineFlow) {
                    // Single-line mode keeps the default bias.
                    layoutParams.horizontalBias = 0f
                }

                it.id = ViewGroup.generateViewId()      //設置 View 的 id。

                it.layoutParams = layoutParams          //設置 layoutParams 到 View 中。
                addView(it)          //將 View 添加到容器中。

                //加入到 flow。
                childViewIds.add(it.id)
                // Runs once per item, so adding three items sets referencedIds three times, ending
                // with all three ids.
                refreshFlow()       //刷新Flow。
            }
        } catch (e: java.lang.Exception) {
            println(e.printStackTrace())
        }
    }

    /**
     * 加入單一項目，並刷新佈局。
     */
    fun addItemAndRefresh(viewPropertiesItem: PropertiesViewItem) {
        addItemView(viewPropertiesItem)
        updateVisibility()
    }

    /**
     * 加入多個項目，並刷新佈局。
     */
    fun addItems(viewPropertiesItems: List<PropertiesViewItem>) {
        for (item in viewPropertiesItems) {
            addItemAndRefresh(item)
        }
    }

    /**
     * 移除全部項目。
     */
    fun clearItems() {
        // This also removes the Flow child. Clearing the field makes the next refreshFlow build
        // and add a new Flow.
        removeAllViews()
        flow = null
        childViewIds.clear()
        updateVisibility()
    }

    @Suppress("DEPRECATION")
    fun refreshFlow() {
        // The Flow is configured only when it is created. Changing singleLineFlow or the direction
        // later has effect only after clearItems.
        if (flow == null) {
            flow = Flow(context)

            // WRAP_CHAIN starts a new row when items no longer fit the width. WRAP_NONE keeps
            // every item in one row.
            if (!singleLineFlow) {  //多行模式：
                //加入 ConstraintLayout
                val flowParams = LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT)
                flowParams.startToStart = id           //起始方與Container的起始方連接。
                flowParams.topToTop = id         //頂部與Container的頂部連接。
                flow?.layoutParams = flowParams     //設定到 Flow。
                flow?.setWrapMode(Flow.WRAP_CHAIN)         //設定 Flow 模式。
            } else {                //單行模式：
                //加入 ConstraintLayout
                val flowParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_CONSTRAINT)
                flowParams.startToStart = id           //起始方與Container的起始方連接。
                flowParams.topToTop = id         //頂部與Container的頂部連接。
                flowParams.bottomToBottom = id       //底部與Container的底部連接。
                flow?.layoutParams = flowParams     //設定到Flow。
                flow?.setWrapMode(Flow.WRAP_NONE)     //設定 Flow 模式。
            }

            flow?.id = ViewGroup.generateViewId()   //設定Flow的id。
            flow?.setHorizontalStyle(Flow.CHAIN_PACKED)         //將元件緊密排列在一起。
            // The packed chain sits at the end side in RTL and at the start side otherwise.
            flow?.setHorizontalBias(if (layoutDirection == LAYOUT_DIRECTION_RTL) 1.0f else 0.0f)

            //設定水平間距。
            flow?.setHorizontalGap(itemsHorizontalGapPixel)

            //設定垂直間距。
            flow?.setVerticalGap(itemsVerticalGapPixel)

            addView(flow)       //於容器內加入（重新加入以刷新）Flow。
        }
        // Replaces the whole reference list each time, not only the newest id.
        flow?.referencedIds = childViewIds.toIntArray()

        requestLayoutDeferred()     //延遲刷新此Container。
    }

    fun requestLayoutDeferred() {
        post { requestLayout() }
    }

    fun updateVisibility() {
        // childCount includes the Flow helper, but clearItems removes it along with the items, so
        // an empty container reports 0.
        visibility = if (childCount > 0) VISIBLE else GONE
    }

    /**
     * 取得水平排列元件時的對齊層級領域屬性。
     */
    fun getAlignmentGravity(): Int {
        @Suppress("DEPRECATION")
        return if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            // The vertical part centers items in their row. The horizontal part follows this
            // container's layoutDirection.
            Gravity.END or Gravity.CENTER_VERTICAL
        } else {
            Gravity.START or Gravity.CENTER_VERTICAL
        }
    }

}
