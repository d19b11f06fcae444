/*
 * Keeps floating title and footer views positioned over a horizontal RecyclerView. Each group maps
 * an id to a range of adapter positions and holds the views the callback made for it; addGroup
 * builds or widens groups and clearGroups removes them. refreshLayout moves the views by
 * translationX to follow the items that are laid out. It runs after each layout pass and on every
 * tick of the optional timer.
 */
package com.zentevia.asiaplay.commonlib.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * 橫向捲動式清單群組。
 *
 * Holds a horizontal RecyclerView (its child in the layout) and shows a title view above each group
 * of consecutive items, for example the items published on one date. A group's title starts at the
 * group's first item and stays in view while any item of the group is on screen; its footer, if the
 * callback gives one, ends at the group's last item. The RecyclerView's top margin leaves the room
 * for the titles.
 */
class HorizontalListGroupLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 建立群組標題與結尾的 View。
     */
    interface GroupViewCreationCallback {
        fun createGroupView(groupId: Any): View

        fun createFooterView(groupId: Any): View?
    }

    /**
     * 一個群組：項目位置 start 到 end (含)。
     */
    class Group(var start: Int, var end: Int) {
        var groupView: View? = null
        var footerView: View? = null
    }

    /**
     * Set to the first RecyclerView child added. refreshLayout returns at once while it is null or
     * has no layout manager.
     */
    var recyclerView: RecyclerView? = null

    /**
     * 是否已初始化版面。
     */
    var isLayoutInitialed: Boolean = false

    /**
     * 累計的水平捲動量 (pixels)。
     */
    var currentScrollDx: Int = 0

    /**
     * Read only when addGroup creates a group, so groups added while it is null never get views,
     * even if it is set later.
     */
    var groupCallback: GroupViewCreationCallback? = null

    /**
     * Groups by id, in the order they were first added.
     */
    val groups: LinkedHashMap<Any, Group> = LinkedHashMap()

    /**
     * The global-layout and scroll-changed listeners below both call this same closure.
     */
    private val initialLayoutListener = HorizontalListGroupLayoutInitialLayoutListenerClosure(this)
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { initialLayoutListener() }
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { initialLayoutListener() }

    private var timerPeriodMillis: Long = 0
    /**
     * Posts itself again after every refresh with the current period, so once started it repeats
     * until removeCallbacks cancels it.
     */
    private val timerTask: Runnable = object : Runnable {
        override fun run() {
            refreshLayout()
            postDelayed(this, timerPeriodMillis)
        }
    }

    fun hasGroupCallback(): Boolean {
        return groupCallback != null
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // Only the first RecyclerView becomes the list; any later one is ignored.
        if (recyclerView == null && child is RecyclerView) {
            recyclerView = child
            child.addOnScrollListener(HorizontalListGroupLayoutRecyclerViewScrollListenerClosure(this))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the removals in onDetachedFromWindow, which also stops the timer, so a
        // re-attached view needs startTimer again.
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
        disposeTimer()
        super.onDetachedFromWindow()
    }

    /**
     * 清除所有群組。
     */
    fun clearGroups() {
        // The views are removed from the layout before the map is cleared, since nothing refers to
        // them afterwards.
        for (group in groups.values) {
            group.groupView?.let { removeView(it) }
            group.footerView?.let { removeView(it) }
        }
        groups.clear()
    }

    /**
     * Puts the items from [start] to [end] in the group [groupId]; an [end] below 0 means the item at
     * [start] alone. Adding to an existing group widens it, so adding each item with its group id
     * builds the groups item by item.
     */
    fun addGroup(groupId: Any, start: Int, end: Int) {
        // Example: addGroup(a, 3, -1) then addGroup(a, 5, -1) gives the group 3..5, so position 4
        // belongs to it too. Widening a group never creates views.
        val last = if (end < 0) start else end
        val group = groups[groupId]
        if (group != null) {
            group.start = minOf(group.start, start)
            group.end = maxOf(group.end, last)
            return
        }
        val newGroup = Group(start, last)
        // Titles and footers are added after the list, so FrameLayout draws them on top. They sit
        // at the top left and move only by translationX.
        groupCallback?.let { callback ->
            newGroup.groupView = callback.createGroupView(groupId).also {
                addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            }
            newGroup.footerView = callback.createFooterView(groupId)?.also {
                addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            }
        }
        groups[groupId] = newGroup
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        refreshLayout()
    }

    /**
     * 刷新佈局：依清單目前可見的項目移動各群組的標題與結尾。
     */
    fun refreshLayout() {
        val list = recyclerView ?: return
        val layoutManager = list.layoutManager ?: return
        val ordered = groups.entries.map { Pair<Any, Int?>(it.key, it.value.start) }
            .sortedWith(HorizontalListGroupLayoutSpecialInlinedSortedByClosure())
        for ((groupId, _) in ordered) {
            val group = groups[groupId] ?: continue
            var groupLeft = Int.MAX_VALUE
            var groupRight = Int.MIN_VALUE
            // findViewByPosition gives null for items not laid out, so the bounds cover only
            // on-screen items. When none are on screen, left stays above right and the group
            // counts as hidden.
            for (position in group.start..group.end) {
                val child = layoutManager.findViewByPosition(position) ?: continue
                groupLeft = minOf(groupLeft, child.left)
                groupRight = maxOf(groupRight, child.right)
            }
            val visible = groupLeft <= groupRight
            group.groupView?.let { view ->
                view.visibility = if (visible) VISIBLE else INVISIBLE
                if (visible) {
                    // Sticks to the list's start edge while the group's first items are scrolled
                    // away, but never runs past the group's end.
                    val x = maxOf(groupLeft, list.paddingLeft)
                    // Child positions are relative to the list, so adding list.left moves them
                    // into this layout's coordinates.
                    view.translationX = (list.left + minOf(x, groupRight - view.width)).toFloat()
                }
            }
            group.footerView?.let { view ->
                val lastShown = layoutManager.findViewByPosition(group.end) != null
                view.visibility = if (lastShown) VISIBLE else INVISIBLE
                if (lastShown) {
                    view.translationX = (list.left + groupRight - view.width).toFloat()
                }
            }
        }
    }

    /**
     * 計時器：[delayMillis] 後刷新佈局，之後每 [periodMillis] 再刷新，直到 [disposeTimer]。
     */
    fun startTimer(delayMillis: Long, periodMillis: Long) {
        // Cancelling first keeps a second start from running two chains at once.
        disposeTimer()
        timerPeriodMillis = periodMillis
        postDelayed(timerTask, delayMillis)
    }

    /**
     * 清除計時器。
     */
    fun disposeTimer() {
        removeCallbacks(timerTask)
    }

    companion object {
        /**
         * 取得 View 在畫面上可見的比例 (0 到 1)。
         */
        fun getVisibleRatio(view: View?): Float {
            // Views of zero width or height return 0 here, which keeps the division below from
            // dividing by zero.
            if (view == null || !view.isShown || view.width == 0 || view.height == 0) return 0f
            val rect = Rect()
            if (!view.getGlobalVisibleRect(rect)) return 0f
            // Example: a 200 by 100 view with 150 by 100 on screen gives 15000 / 20000 = 0.75.
            return rect.width().toFloat() * rect.height() / (view.width.toFloat() * view.height)
        }
    }
}
