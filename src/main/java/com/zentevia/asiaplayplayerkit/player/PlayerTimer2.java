/*
 * Produces periodic ticks on the main thread that carry the elapsed milliseconds. setup creates a
 * main-looper handler and a new java.util.Timer. Each period, the timer's task adds periodMillis
 * to tickClockMillis and posts the new value as a message. The handler passes that value to the
 * callback unless the timer is paused or destroyed, or the callback has been cleared. The task and
 * the handler both hold the timer weakly. pause only stops delivery, not counting, so the clock
 * keeps advancing while paused. destroy stops the timer, drops pending ticks and resets the clock.
 */
package com.zentevia.asiaplayplayerkit.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 這是一組 timer 工具
 */
public class PlayerTimer2 {

    public interface TickCallback {
        void onTickEvent(long tickMilli);
    }

    private static final int MSG_TICK = 1;
    private boolean isPaused;
    /**
     * Set only when destroy() finds a live Timer, and cleared again by setup(). The handler checks
     * it before delivering.
     */
    public boolean isDestroyed;
    private final long periodMillis;
    private Timer progressBarTimer;
    private volatile Handler progressBarHandler;
    /**
     * Volatile because the Timer thread advances the clock while other threads read it through
     * getTickClockMillis.
     */
    private volatile long tickClockMillis = 0L;
    private TickCallback tickCallback;

    public PlayerTimer2(long _periodMillis) {
        this.periodMillis = _periodMillis;
    }

    public PlayerTimer2() {
        this.periodMillis = 1000;
    }

    /**
     * Removing pending messages and nulling the handler means a task run already in progress finds
     * no handler, so it neither counts nor posts.
     */
    public synchronized void destroy() {
        if (null != progressBarHandler) {
            progressBarHandler.removeMessages(MSG_TICK);
            progressBarHandler = null;
        }
        if (null != progressBarTimer) {
            progressBarTimer.cancel();
            progressBarTimer.purge();
            progressBarTimer = null;
            isDestroyed = true;
        }
        this.tickCallback = null;
        tickClockMillis = 0L;
    }

    public synchronized void pause() {
        isPaused = true;
    }

    public synchronized void resume() {
        isPaused = false;
    }

    /**
     * Calling this again restarts the clock: the counter goes back to zero and any previous Timer
     * is cancelled before a new one is scheduled.
     */
    public synchronized void setup(TickCallback _tickCallback) {
        progressBarHandler = new LocalHandler(this, Looper.getMainLooper());
        this.tickCallback = _tickCallback;
        isDestroyed = false;
        tickClockMillis = 0L;
        if (progressBarHandler != null) {
            progressBarHandler.removeMessages(MSG_TICK);
        }
        if (null != progressBarTimer) {
            progressBarTimer.cancel();
            progressBarTimer.purge();
            progressBarTimer = null;
        }
        LocalTimerTask localTimerTask = new LocalTimerTask(this);
        progressBarTimer = new Timer();
        // A zero initial delay makes the first run immediate, so the first tick reports
        // periodMillis (1000 by default), not 0.
        progressBarTimer.schedule(localTimerTask, 0, this.periodMillis);
    }

    public long getTickClockMillis() {
        return tickClockMillis;
    }

    /**
     * 以弱引用持有 PlayerTimer2, 在主執行緒派發 tick
     */
    public static class LocalHandler extends Handler {

        public WeakReference<PlayerTimer2> weakReference;

        public LocalHandler(PlayerTimer2 _playerTimer2, Looper looper) {
            super(looper);
            this.weakReference = new WeakReference<>(_playerTimer2);
        }

        @Override
        public void handleMessage(final Message msg) {
            PlayerTimer2 playerTimer2 = weakReference.get();
            if (null != playerTimer2) {
                if (MSG_TICK == msg.what) {
                    // Ticks that arrive while paused are discarded rather than queued. After a
                    // five-second pause with the default period, the next delivered value is about
                    // 5000 higher than the last one.
                    if (null != playerTimer2.tickCallback && !playerTimer2.isDestroyed && !playerTimer2.isPaused) {
                        // The value was boxed when the message was sent, so the callback receives
                        // the count for that period even if the Timer has advanced since.
                        long tickClockMilli = (long) msg.obj;
                        playerTimer2.tickCallback.onTickEvent(tickClockMilli);
                    }
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 以弱引用持有 PlayerTimer2, 每個週期累加時間並送出 tick 訊息
     */
    public static class LocalTimerTask extends TimerTask {
        public WeakReference<PlayerTimer2> weakReference;

        public LocalTimerTask(PlayerTimer2 _playerTimer2) {
            this.weakReference = new WeakReference<>(_playerTimer2);
        }

        @Override
        public void run() {
            PlayerTimer2 playerTimer2 = weakReference.get();
            if (null != playerTimer2) {
                Handler handler = playerTimer2.progressBarHandler;
                if (null != handler) {
                    // Counting happens here on the Timer thread, independent of isPaused. Only the
                    // handler looks at the pause flag.
                    playerTimer2.tickClockMillis += playerTimer2.periodMillis;
                    Message msg = handler.obtainMessage(MSG_TICK);
                    msg.obj = playerTimer2.tickClockMillis;
                    handler.sendMessage(msg);
                }
            }
        }
    }
}
