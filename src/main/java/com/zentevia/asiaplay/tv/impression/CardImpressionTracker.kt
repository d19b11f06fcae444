/*
 * Reports cards that have stayed on screen long enough. Holders registered with startTracking are
 * checked for at least 75 percent of their area being visible. Those whose image loaded and whose
 * appearance began more than a second earlier go to the listener in one batch. Scroll events on
 * the window's view tree, and direct calls, go through scheduleCheck, which stamps appear times at
 * once and posts at most one check a second later. Nothing is checked until
 * setScrollTracking(true), and holders sit in a weak map, so holders collected elsewhere drop out.
 */
package com.zentevia.asiaplay.tv.impression

import android.app.Activity
import android.graphics.Rect
import android.os.Handler
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import okhttp3.internal.toImmutableList
import java.util.WeakHashMap

class CardImpressionTracker(activity: Activity) {
    /**
     * Set only by setScrollTracking. While it is false, scheduleCheck returns early and a posted
     * check exits without reporting.
     */
    private var tracking = false
    /**
     * True from posting the runnable until it starts running, so repeated scroll events during
     * that second post nothing more.
     */
    private var checkScheduled = false
    private val trackedHolders = WeakHashMap<CardImpressionViewHolder, TrackingInfo>()
    private val viewTreeObserver: ViewTreeObserver?
    private val handler = Handler()
    private val checker = CardImpressionChecker()
    private val checkRunnable = CardImpressionRunnable()
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? =
        ViewTreeObserver.OnScrollChangedListener { scheduleCheck() }
    private var listener: CardImpressionTrackerListener? = null

    init {
        viewTreeObserver = activity.getWindow().getDecorView().getViewTreeObserver()
    }

    fun isTracking(): Boolean {
        return tracking
    }

    fun setListener(listener: CardImpressionTrackerListener?) {
        this.listener = listener
    }

    fun startTracking(viewHolder: CardImpressionViewHolder) {
        // A holder already tracked keeps its entry and schedules no new check. Its view and
        // percentage are still reset to the default.
        var trackingInfo = trackedHolders[viewHolder]
        if (trackingInfo == null) {
            trackingInfo = TrackingInfo()
            trackedHolders[viewHolder] = trackingInfo
            scheduleCheck()
        }
        trackingInfo.view = viewHolder.itemView
        trackingInfo.percentage = DEFAULT_MINIMUM_PERCENTAGE_VIEWED
    }

    fun setScrollTracking(value: Boolean) {
        // If the view tree observer is no longer alive, the call changes nothing, including the
        // tracking flag.
        if (tracking != value && viewTreeObserver!!.isAlive()) {
            tracking = value
            if (value) {
                viewTreeObserver.addOnScrollChangedListener(scrollListener)
                // Turning tracking on checks at once, so cards already on screen are timed without
                // waiting for a scroll.
                scheduleCheck()
            } else {
                viewTreeObserver.removeOnScrollChangedListener(scrollListener)
            }
        }
    }

    fun destroy() {
        // Passing false clears the sent flags without scheduling a check.
        resetTracking(false)
        trackedHolders.clear()
        listener = null
        if (viewTreeObserver!!.isAlive()) {
            viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        }
        scrollListener = null
    }

    /**
     * Holders are kept in three steps: bindingAdapter must be non-null, bindingAdapterPosition must
     * not be -1, and no event may have been sent yet.
     */
    private fun findEligibleHolders(): MutableMap<CardImpressionViewHolder, TrackingInfo> {
        val trackedHoldersWithView: MutableMap<CardImpressionViewHolder, TrackingInfo> =
            LinkedHashMap<CardImpressionViewHolder, TrackingInfo>()
        for (entry in trackedHolders.entries) {
            if (entry.key.bindingAdapter != null) {
                trackedHoldersWithView.put(entry.key, entry.value)
            }
        }

        val trackedHoldersWithPictureSize: MutableMap<CardImpressionViewHolder, TrackingInfo> =
            LinkedHashMap<CardImpressionViewHolder, TrackingInfo>()
        for (entry in trackedHoldersWithView.entries) {
            if (entry.key.bindingAdapterPosition != -1) {
                trackedHoldersWithPictureSize.put(entry.key, entry.value)
            }
        }

        // filter out the holders with event already sent
        val trackedHoldersWithPictureSizeAndNotSentEvent: MutableMap<CardImpressionViewHolder, TrackingInfo> =
            LinkedHashMap<CardImpressionViewHolder, TrackingInfo>()
        for (entry in trackedHoldersWithPictureSize.entries) {
            if (!entry.key.isEventSent) {
                trackedHoldersWithPictureSizeAndNotSentEvent.put(entry.key, entry.value)
            }
        }

        return trackedHoldersWithPictureSizeAndNotSentEvent
    }

    // loop through the trackedHolders that fit the conditions
    // check if the view is visible enough
    // if accepted, then set show time, if not, clear show time
    private fun updateAppearTimes(currentElapsedRealTime: Long): Boolean {
        // collect holders that fit the conditions
        val trackedHolders = findEligibleHolders()

        // update time if visible or reset time if otherwise
        for (entry in trackedHolders.entries) {
            val holder = entry.key
            val info = entry.value
            val view = holder.itemView
            val percentage: Int = info.percentage
            val visible = checker.isVisibleEnough(view, percentage)
            if (visible) {
                // Only the first visible pass stamps the time, and the earlier stamp is kept while
                // the card stays visible. Losing visibility resets it to -1, so the next
                // appearance starts a fresh second.
                if (holder.startAppearTime < 0) {
                    holder.startAppearTime = currentElapsedRealTime
                }
            } else {
                holder.startAppearTime = -1
            }
        }
        return true
    }

    /**
     * Setting isEventSent also resets each holder's start appear time to -1. A card must therefore
     * be seen for a new full second before it is reported again.
     */
    fun resetTracking(checkNow: Boolean) {
        // set sent to false
        val trackedHolders = trackedHolders.keys
        for (holder in trackedHolders) {
            holder.isEventSent = false
        }

        // recheck if needed
        if (checkNow) {
            scheduleCheck()
        }
    }

    private inner class CardImpressionRunnable : Runnable {
        private val pendingHolders = ArrayList<CardImpressionViewHolder>()
        override fun run() {
            // Cleared first so that scheduleCheck calls made below can post the next check.
            checkScheduled = false
            if (!isTracking()) {
                return
            }

            // collect holders that fit the conditions
            val trackedHolders = findEligibleHolders()

            // collect holders to report
            for (entry in trackedHolders.entries) {
                val holder = entry.key
                val info = entry.value
                val view = holder.itemView
                val percentage: Int = info.percentage
                val visible = checker.isVisibleEnough(view, percentage)
                if (visible) {
                    // Example: at elapsed time 10,000 ms the cutoff is 9,000. A card whose image
                    // loaded at 8,500 and which appeared at 8,800 is reported, while one loaded at
                    // 9,500 triggers another check. A loaded time of 0 passes the first test, and
                    // a start time of -1 passes the second.
                    val delayedCheckTime = SystemClock.elapsedRealtime() - 1000L
                    // The holder writes -1 when its image request fails. Such cards are skipped
                    // without scheduling another check.
                    if (holder.imageLoadedTime == -1L) {
                        // image load failed
                        continue
                    }
                    if (holder.imageLoadedTime < delayedCheckTime && delayedCheckTime >= holder.startAppearTime) {
                        pendingHolders.add(holder)
                    } else {
                        // A run posts at most one more check, because the first call sets
                        // checkScheduled and later calls only refresh appear times.
                        scheduleCheck()
                    }
                }
            }
            if (pendingHolders.size > 0) {
                if (listener != null) {
                    // The listener gets an immutable copy, so clearing pendingHolders afterwards
                    // leaves the reported list intact. This runnable only reads isEventSent and
                    // never sets it.
                    listener!!.onCardsImpressed(pendingHolders.toImmutableList())
                }
                pendingHolders.clear()
            }
        }
    }

    fun scheduleCheck() {
        if (!tracking) {
            return
        }

        val currentElapsedRealTime = SystemClock.elapsedRealtime()
        // Appear times are refreshed on every call, even when a check is already pending.
        updateAppearTimes(currentElapsedRealTime)

        if (checkScheduled) {
            return
        }
        checkScheduled = true
        val delay = 1000L
        handler.postDelayed(checkRunnable, delay)
    }

    private class CardImpressionChecker {
        private val visibleRect = Rect()

        fun isVisibleEnough(target: View?, minimumPercentageViewed: Int): Boolean {
            if (target == null || target.getVisibility() != View.VISIBLE || target.getParent() == null) {
                return false
            }
            // getGlobalVisibleRect returns false when no part of the view is visible, which counts
            // as not visible enough.
            if (target.getGlobalVisibleRect(visibleRect)) {
                val visibleArea =
                    visibleRect.height().toLong() * visibleRect.width().toLong()
                val totalArea =
                    target.getHeight().toLong() * target.getWidth().toLong()
                // Areas use Long to avoid Int overflow. Example: a 200x100 view with 200x80
                // visible gives 16,000 × 100 = 1,600,000 against 20,000 × 75 = 1,500,000, so it
                // passes at 75 percent. A view with zero area never passes.
                return totalArea > 0 && visibleArea * 100L >= totalArea * minimumPercentageViewed.toLong()
            }
            return false
        }
    }

    private class TrackingInfo {
        var view: View? = null
        var percentage: Int = 0
    }

    interface CardImpressionTrackerListener {
        fun onCardsImpressed(cards: List<CardImpressionViewHolder>)
    }

    companion object {
        private const val DEFAULT_MINIMUM_PERCENTAGE_VIEWED: Int = 75
    }
}
