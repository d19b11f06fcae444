/*
 * Shows a titled horizontal row of curation items and handles its impression tracking and item
 * focus. trackImpression reads the model and extra info from tags on widgetView and sends a
 * MovieListImpression event only when checkImpression agrees. checkImpression allows at most one
 * impression while impressionCount stays above zero. attachScrollTracking re-runs this check on
 * every view-tree scroll change. isCollapsible and applyFocusEffect both route through
 * requestItemFocusByAdapterPosition, which focuses an item directly or scrolls to it and focuses
 * it afterwards.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker
import com.zentevia.asiaplay.tv.thematic.models.ThematicWidgetModel
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper
import com.zentevia.asiaplay.xl.tv.R

class ThematicCurationWidgetViewHolder(
    id: String,
    widgetView: View,
    widgetStyle: ThematicCurationWidgetStyle,
    val context: Context? = widgetView.context,
    val title: TextView = widgetView.findViewById(R.id.thematic_widget_curation_title),
    val listView: RecyclerView = widgetView.findViewById(R.id.thematic_widget_curation_list)
) : ThematicWidgetImpressionTrackingViewHolder<ThematicCurationWidgetStyle>(id, widgetView, widgetStyle) {

    override fun hasButtons(): Boolean = true

    override fun onDestroy() {
        // Once the adapter is detached, itemCount reads as 0, so any later checkImpression call
        // returns false.
        listView.adapter = null
        super.onDestroy()
    }

    override fun onVisible() {
        trackImpression()
    }

    /**
     * Missing tags are tolerated: every property falls back to an empty string and the sequence
     * number to -1; a widgetIndex of 0 is sent as 1.
     */
    override fun trackImpression() {
        val thematicModel = widgetView.getTag(R.id.IMPRESSION_DATA_MODEL)
                as ThematicWidgetModel?
        val extraInfo = widgetView.getTag(R.id.IMPRESSION_DATA_EXTRA_INFO)
                as ThematicCurationWidgetExtraInfo?
        if (checkImpression(widgetView)) {
            CPLog.debugValue(
                ThematicCurationWidgetViewHolder::class.java.simpleName,
                "impressionTracking ${thematicModel?.title}, ${extraInfo?.widgetIndex}"
            )

            // Sent only when checkImpression returns true, which it does at most once while
            // impressionCount stays above zero.
            AnalyticsTracker.getInstance().trackEvent(
                context,
                "MovieListImpression",
                AnalyticsEventProperties.Builder()
                    .withItemId(thematicModel?.id ?: "")
                    .withCuration1(thematicModel?.title ?: "")
                    .withWidgetType(thematicModel?.widgetStyle?.widgetType ?: "")
                    .withItemVariant(extraInfo?.resourceType ?: "")
                    .withSeqNumber(extraInfo?.widgetIndex?.plus(1) ?: -1)
                    .withWidgetTitle(thematicModel?.biTitle ?: "")
                    .build()
            )
        }
    }

    override fun checkImpression(targetView: View?): Boolean {
        if (impressionCount > 0) {
            return false
        }

        val scrollBounds = Rect()
        // getLocalVisibleRect is false when no part of the view is on screen; a null target also
        // counts as not visible.
        val isScrolled = targetView?.getLocalVisibleRect(scrollBounds) ?: false
        return (if (!isScrolled) {
            false
        } else if ((listView.adapter?.itemCount ?: 0) <= 0) { // no content
            false
        } else if (scrollBounds.bottom - scrollBounds.top < (targetView?.measuredHeight ?: 0) / 2) { // must have more than half of view visible
            false
        } else if (listView.measuredHeight <= 0) {
            false
        } else {
            impressionCount += 1
            // impressionCount was not above zero on entry, so this is true only when it was
            // exactly 0 before the increment.
            impressionCount == 1
        })
    }

    override fun attachScrollTracking() {
        if (widgetView.viewTreeObserver.isAlive) {
            // Removes the previous listener first, so repeated calls do not stack listeners and
            // fire trackImpression several times per scroll.
            scrollListener?.let {
                widgetView.viewTreeObserver.removeOnScrollChangedListener(it)
            }
            scrollListener = ViewTreeObserver.OnScrollChangedListener {
                trackImpression()
            }
            widgetView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        }
    }

    /**
     * Does nothing for an empty list or a position at or past itemCount. If the target is already
     * the first completely visible item, it is focused at once. Otherwise the list scrolls to it,
     * and the item is focused on a later scroll callback.
     */
    fun requestItemFocusByAdapterPosition(listView: RecyclerView, position: Int) {
        val count = listView.adapter?.itemCount ?: 0
        if (count > 0) {
            if (position < count) {
                // Requires a LinearLayoutManager; any other layout manager makes this cast throw.
                val layoutManager = listView.layoutManager as LinearLayoutManager
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == position) {
                    // The holder is null when the item is not laid out, and then nothing gets
                    // focus.
                    val focusView = listView.findViewHolderForAdapterPosition(position)
                    if (focusView != null) {
                        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(focusView.itemView)
                    }
                } else {
                    listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                            // This callback accepts a partially visible first item, unlike the
                            // completely-visible check used above.
                            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                            if (firstVisiblePosition == position) {
                                recyclerView.removeOnScrollListener(this)

                                val focusView = recyclerView.findViewHolderForAdapterPosition(firstVisiblePosition)
                                if (focusView != null) {
                                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(focusView.itemView)
                                }
                            }
                        }
                    })
                    // The listener is added before scrolling so it sees the onScrolled call that
                    // follows the layout caused by the scroll.
                    listView.scrollToPosition(position)
                }
            }
        }
    }

    /**
     * Returns true only when a list item after the first holds focus, and as a side effect moves
     * focus back to item 0. For example, focus on position 3 returns true, while focus on position
     * 0 or no focus returns false.
     */
    override fun isCollapsible(): Boolean {
        var isCollapsible = false
        val focusedChild = listView.focusedChild
        if (focusedChild != null) {
            val holder = listView.findContainingViewHolder(focusedChild)
            if (holder != null) {
                // A detached child yields NO_POSITION (-1), which fails the check below.
                val holderIndex = listView.getChildAdapterPosition(focusedChild)
                if (holderIndex > 0) {
                    requestItemFocusByAdapterPosition(listView, 0)
                    isCollapsible = true
                }
            }
        }
        return isCollapsible
    }

    override fun applyFocusEffect() {
        requestItemFocusByAdapterPosition(listView, 0)
    }

    override fun onFocusChanged(view: View?, hasFocus: Boolean) {
    }
}
