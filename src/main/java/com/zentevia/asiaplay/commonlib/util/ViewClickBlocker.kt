/*
 * Suppresses repeat clicks on a view for a fixed number of milliseconds, 300 by default. blockView
 * stores a ViewClickBlocker as a view tag under commonlib_click_locker and starts it, and
 * isBlocked reads that tag. Each blocker sets its flag to false and schedules a task that sets it
 * back after its period.
 */
package com.zentevia.asiaplay.commonlib.util

import android.view.View
import com.zentevia.asiaplay.commonlib.R
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class ViewClickBlocker @JvmOverloads constructor(private val period: Int = 300) {
    private val clickable = AtomicBoolean(true)

    // Re-enables clicks once the blocking period has elapsed
    private val resetTask: Runnable = Runnable { clickable.set(true) }
    private var executor: ScheduledExecutorService? = null

    /**
     * Calling this while already blocked does nothing, so the period is not extended.
     */
    fun startBlocking() {
        if (clickable.get()) {
            clickable.set(false)
            val newScheduledExecutorService = Executors.newScheduledThreadPool(10)
            newScheduledExecutorService.schedule(
                resetTask,
                period.toLong(),
                TimeUnit.MILLISECONDS
            )
            // shutdown still lets the already-scheduled reset run, then the pool accepts no more
            // work.
            newScheduledExecutorService.shutdown()
            this.executor = newScheduledExecutorService
        }
    }

    fun isClickable(): Boolean {
        return clickable.get()
    }

    companion object {
        fun isBlocked(view: View?): Boolean {
            view?.let {
                val blocker = it.getTag(R.id.commonlib_click_locker) as? ViewClickBlocker
                return blocker != null && !blocker.isClickable()
            }
            return false
        }

        fun blockView(view: View?, timeOut: Int) {
            view?.let {
                val blocker = it.getTag(R.id.commonlib_click_locker) as? ViewClickBlocker
                // A new blocker replaces the tag only when none exists or the old one has expired;
                // timeOut is in milliseconds.
                if (blocker == null || blocker.isClickable()) {
                    val newBlocker = ViewClickBlocker(timeOut)
                    it.setTag(R.id.commonlib_click_locker, newBlocker)
                    newBlocker.startBlocking()
                }
            }
        }
    }
}
