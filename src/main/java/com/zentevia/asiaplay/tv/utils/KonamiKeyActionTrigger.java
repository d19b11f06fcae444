/*
 * Fires its listener when a configured sequence of key-down events is typed; the default is up,
 * up, down, down, centre. sequenceIndex tracks the next expected key. A matching key advances it,
 * a wrong key resets progress, and reaching the end dispatches the event and resets. An optional
 * timeout, started on the first key, clears progress if the sequence is not finished in time.
 */
package com.zentevia.asiaplay.tv.utils;

import android.os.Handler;
import android.view.KeyEvent;

import java.util.ArrayList;

public class KonamiKeyActionTrigger extends KeyEventActionTrigger {

    public int[] keySequence;
    // default up, up, down, down, enter, no timeout

    public int sequenceIndex = 0;

    public int lastKeyCode;
    public boolean sequenceStarted;

    /**
     * A value of zero or less disables the timeout.
     */
    public int timeoutSeconds = -1;

    /**
     * Separate from the inherited handler that dispatchEvent posts to; this one only schedules
     * resetRunnable.
     */
    public Handler handler;

    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            reset();
        }
    };

    public KonamiKeyActionTrigger(int timeoutSeconds) {
        keySequence = new int[]{KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_CENTER,
        };

        this.timeoutSeconds = timeoutSeconds;
        // The no-argument Handler binds to the current thread's Looper, so the trigger must be
        // created on a Looper thread.
        handler = new Handler();
    }


    @Override
    public boolean onKeyEvent(final KeyEvent ke) {
        boolean handled = false;
        final int keyCode = ke.getKeyCode();
        // Only ACTION_DOWN is examined; key-up and all other actions leave the state untouched and
        // return false.
        switch (ke.getAction()) {
            case KeyEvent.ACTION_DOWN:
                // A key matching lastKeyCode fires at once, whatever the progress through the
                // sequence.
                if(keysMatch(keyCode, lastKeyCode)) {
                    fireTrigger();
                    handled = true;

                } else if (keysMatch(keySequence[sequenceIndex], keyCode)) {
                    // Trace with the default sequence: up at index 0 starts the run and moves to
                    // 1, the second up moves to 2, down to 3, down to 4. Centre or enter then
                    // makes it 5, which equals the length, so the trigger fires.
                    if (sequenceIndex == 0) {
                        sequenceStarted = true;
                        handler.removeCallbacks(resetRunnable);
                        if(timeoutSeconds > 0) {
                            // The timeout is in seconds, so 5 becomes a 5,000 ms delay. Any
                            // pending reset is removed first, so each new run gets a full window.
                            handler.postDelayed(resetRunnable, timeoutSeconds * 1000);
                        }
                        sequenceIndex++;

                    } else if (sequenceStarted) {
                        sequenceIndex++;

                        if (sequenceIndex == keySequence.length) {
                            fireTrigger();
                            handled = true;
                        }
                    }
                } else {
                    // A wrong key is not retried as a new start. After up, up, up, the third up is
                    // compared with down, progress resets and that key is used up, so a fresh up
                    // is needed.
                    reset();
                }
                break;
        }
        return handled;
    }

    public void reset() {
        handler.removeCallbacks(resetRunnable);
        sequenceStarted = false;
        sequenceIndex = 0;
    }

    public void fireTrigger() {
        dispatchEvent();
        // Reset after dispatching so the same sequence can fire again.
        reset();
    }

    public boolean keysMatch(int keyCode, int keyCode2) {
        // treat center and enter as one key
        if((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) &&
                (keyCode2 == KeyEvent.KEYCODE_DPAD_CENTER || keyCode2 == KeyEvent.KEYCODE_ENTER)) {
            // Centre and enter are interchangeable, so either confirm key completes a sequence.
            return true;
        }
        return keyCode == keyCode2 ? true : false;
    }

    public void setKeySequence(int[] sequence) {
        keySequence = sequence;
    }

    public static class Builder {
        public ArrayList<Integer> ketCodesList;
        public int timeoutSeconds = -1;

        public Builder() {
            ketCodesList = new ArrayList<>();
        }

        /**
         * At least one key code must be added first: onKeyEvent reads keySequence[sequenceIndex],
         * and an empty array has no index 0.
         */
        public KonamiKeyActionTrigger build() {
            KonamiKeyActionTrigger keyActionTrigger = new KonamiKeyActionTrigger(timeoutSeconds);
            int[] codes = new int[ketCodesList.size()];
            for(int i = 0; i < codes.length; i++) {
                codes[i] = ketCodesList.get(i);
            }
            keyActionTrigger.setKeySequence(codes);
            return keyActionTrigger;
        }

        public Builder addKeyCode(int keycode) {
            ketCodesList.add(keycode);
            return  this;
        }

        public Builder setTimeoutSeconds(int timeoutSeconds) {
            this.timeoutSeconds = timeoutSeconds;
            return this;
        }
    }
}
