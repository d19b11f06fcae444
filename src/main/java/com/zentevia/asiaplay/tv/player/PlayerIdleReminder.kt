/*
 * Shows a continue-watching prompt with a live countdown once a live stream has gone idle, and
 * reports each stage to a callback. start() reads two durations from the player, and reschedule()
 * hides the prompt and arms a main-looper handler; calling reschedule() again restarts the idle
 * wait from zero. When the idle delay elapses, the handler sets a deadline and ticks about three
 * times a second, and each tick redraws the countdown through updateCountDown(). At zero the
 * prompt hides and the timer stops.
 */
package com.zentevia.asiaplay.tv.player

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.util.Pair
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper
import com.zentevia.asiaplay.xl.tv.R
import java.lang.ref.WeakReference

/**
 * Every argument but rootView may be null. If the container is missing, reschedule() arms nothing
 * and the prompt never shows.
 */
class PlayerIdleReminder(mContext: Context?, mPlayerKit: PlayerKitInterface?, rootView: View, mCallback: IPlayerIdleReminderCallback?): View.OnClickListener, View.OnFocusChangeListener{
    private val tag = PlayerIdleReminder::class.java.simpleName
    private val handler: RemindHandler = RemindHandler(this)
    private val container: ViewGroup?
    private val continueWatchView: TextView?
    private val countDownView: TextView?
    private var context: Context?
    private var playerKit: PlayerKitInterface?
    private var callback: IPlayerIdleReminderCallback?

    init {
        this.context = mContext
        this.playerKit = mPlayerKit
        this.callback = mCallback

        container = rootView.findViewById<ViewGroup?>(R.id.player_idle_reminder_container)
        continueWatchView = rootView.findViewById<TextView?>(R.id.player_idle_reminder_continue_watch)
        countDownView = rootView.findViewById<TextView?>(R.id.player_idle_reminder_count_down)

        // Starts hidden, so the first setReminderVisible(true) counts as a change and fires
        // onIdleTimeout.
        container?.visibility = View.GONE

        continueWatchView?.apply {
            FocusTool.setupFocus(this, 12, true, this@PlayerIdleReminder, this@PlayerIdleReminder)
            val bid = this.id
            // Passes the button's own id as every next-focus target, keeping focus on it while the
            // prompt is shown.
            FocusTool.setNextFocusIds(this, bid, bid, bid, bid)
        }
    }

    fun stop() {
        setReminderVisible(false)
        handler.cancel()
    }

    /**
     * Does nothing for non-live content or after release(). Otherwise it reads videoSize as the
     * idle and reminder durations, in seconds, and then arms the timer.
     */
    fun start() {
        val videoKit = this.playerKit
        if ((videoKit != null) && videoKit.isLiveStreaming) {
            handler.setIdleExpire(videoKit.videoSize)
            reschedule()
        }
    }

    fun getReminderVisibility(): Int {
        return container?.visibility ?: View.GONE
    }

    /**
     * Always hides the prompt and cancels the timer first, so a call during a countdown resets the
     * wait. The timer is re-armed only for a live stream.
     */
    fun reschedule() {
        stop()

        if (container != null) {
            val videoKit: PlayerKitInterface? = playerKit
            if (videoKit != null && videoKit.isLiveStreaming) {
                handler.startIdleTimer()
            }
        }
    }

    override fun onClick(v: View?) {
        if(v!=null && v.id==R.id.player_idle_reminder_continue_watch) {
            callback?.onViewClicked(ClickedViewType.CONTINUE_WATCH)
        }
    }
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        CPFocusEffectHelper.processFocusEffect(v, hasFocus)
    }

    /**
     * The callback is cleared before stop(), so hiding a visible prompt here fires no onContinue.
     * Later start() calls do nothing because the player is gone.
     */
    fun release() {
        this.context = null
        this.playerKit = null
        this.callback = null
        stop()
    }

    /**
     * Acts only on a real change. Showing focuses the button and fires onIdleTimeout, and hiding a
     * visible prompt fires onContinue. Repeated calls with the same value do nothing.
     */
    private fun setReminderVisible(visible: Boolean) {
        if (container != null) {
            if (visible) {
                if (container.visibility != View.VISIBLE) {
                    container.visibility = View.VISIBLE

                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(continueWatchView)

                    callback?.onIdleTimeout()
                }
            } else if (container.visibility == View.VISIBLE) {
                container.visibility = View.GONE
                callback?.onContinue()
            }
        }
    }

    /**
     * Runs on each countdown tick. The first tick shows the prompt, and later ticks only redraw
     * the number.
     */
    private fun updateCountDown() {
        setReminderVisible(true)

        val idleSeconds = handler.remainingSeconds
        context?.let { context ->
            val idleReminder = context.getString(R.string.Channel_Close_Window)

            val formattedIdleReminder: String = String.format(idleReminder, idleSeconds)
            val countdownStartIndex: Int = formattedIdleReminder.indexOf(idleSeconds.toString())
            val countdownEndIndex: Int = countdownStartIndex + idleSeconds.toString().length

            val spannableCountdownBuilder: SpannableString = SpannableString(formattedIdleReminder)

            // Set the "idleSeconds" to bold-typeface.
            spannableCountdownBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    countdownStartIndex,
                    countdownEndIndex,
                    0
            )

            //  Set the color of "idleSeconds"
            spannableCountdownBuilder.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.white_ffffffff)),
                    countdownStartIndex,
                    countdownEndIndex,
                    0
            )

            // Set the size-scale of "idleSeconds"
            spannableCountdownBuilder.setSpan(
                    RelativeSizeSpan(1.5f),
                    countdownStartIndex,
                    countdownEndIndex,
                    0
            )
            countDownView?.text = TextUtils.concat(spannableCountdownBuilder)
        }
        // When less than a second remains, this hides the prompt, which fires onContinue, and
        // zeroes the deadline so the handler posts no further tick. onCountdown still receives the
        // final value.
        if (idleSeconds <= 0L) {
            setReminderVisible(false)
            handler.cancel()
        }

        this.callback?.onCountdown(idleSeconds)
    }

    private class RemindHandler(owner: PlayerIdleReminder) : Handler(Looper.getMainLooper()) {
        private val tag = RemindHandler::class.java.simpleName
        var idleExpireMillis: Long = 0
        var reminderDurationMillis: Long = 0
        var deadlineMillis: Long = 0
        /**
         * Holds the reminder only weakly; if a message arrives after it has been collected,
         * handleMessage cancels all timers.
         */
        private val reminderRef: WeakReference<PlayerIdleReminder>

        init {
            reminderRef = WeakReference<PlayerIdleReminder>(owner)
        }

        fun cancel() {
            deadlineMillis = 0
            removeMessages(MSG_WHAT_IDLE_TIMEOUT)
            removeMessages(MSG_WHAT_COUNT_DOWN)
        }

        /**
         * Each positive element, taken as seconds, replaces the stored milliseconds, so (30, 10)
         * gives 30000 and 10000. Zero or negative elements, or a null pair, keep the previous
         * values.
         */
        fun setIdleExpire(idleExpire: Pair<Int?, Int?>?) {
            if (idleExpire != null) {
                if (idleExpire.first!! > 0) {
                    idleExpireMillis = (idleExpire.first!! * 1000).toLong()
                }
                if (idleExpire.second!! > 0) {
                    reminderDurationMillis = (idleExpire.second!! * 1000).toLong()
                }
            }

            CPLog.debugValue(
                    this.tag,
                    "PlayerKit: Setup idleExpireTime: (" + idleExpireMillis + ", " + reminderDurationMillis + ")",
            )
        }

        /**
         * With no positive idle delay set, nothing is posted and the prompt never appears.
         */
        fun startIdleTimer() {
            CPLog.debugValue(this.tag, "idle reminder will fire after $idleExpireMillis")
            if (idleExpireMillis > 0L) {
                sendEmptyMessageDelayed(MSG_WHAT_IDLE_TIMEOUT, idleExpireMillis)
            }
        }

        /**
         * An idle timeout clears pending messages, sets the deadline and ticks at once. Each tick
         * reposts itself after 333 ms while the deadline is nonzero. updateCountDown zeroes the
         * deadline at the end.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val owner = this.reminderRef.get()
            if (owner != null) {
                when (msg.what) {
                    MSG_WHAT_IDLE_TIMEOUT -> {
                        removeMessages(MSG_WHAT_IDLE_TIMEOUT)
                        removeMessages(MSG_WHAT_COUNT_DOWN)
                        resetDeadline()
                        sendEmptyMessage(MSG_WHAT_COUNT_DOWN)
                    }

                    MSG_WHAT_COUNT_DOWN -> {
                        removeMessages(MSG_WHAT_COUNT_DOWN)
                        tickCountDown(owner)
                        if (this.deadlineMillis > 0L) {
                            sendEmptyMessageDelayed(MSG_WHAT_COUNT_DOWN, 333L)
                        }
                    }
                }
            } else {
                cancel()
            }
        }

        /**
         * Integer division truncates, so 9,999 ms left reads as 9, and anything under a second
         * reads as 0, which ends the countdown.
         */
        val remainingSeconds: Long
            get() = (deadlineMillis - System.currentTimeMillis()) / 1000L


        private fun resetDeadline() {
            deadlineMillis = System.currentTimeMillis() + reminderDurationMillis
        }

        companion object {
            const val MSG_WHAT_IDLE_TIMEOUT: Int = 39320
            const val MSG_WHAT_COUNT_DOWN: Int = 39321
        }
    }

    companion object {
        private fun tickCountDown(owner: PlayerIdleReminder) {
            owner.updateCountDown()
        }
    }
}
