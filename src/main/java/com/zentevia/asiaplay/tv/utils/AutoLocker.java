/*
 * Clickability is switched off at once and restored by a task posted to the view's own queue.
 */
package com.zentevia.asiaplay.tv.utils;

import android.view.View;

/**
 * Locks a view against clicks and unlocks it by itself after LOCK_MILLIS.
 */
public class AutoLocker {
    public static final long LOCK_MILLIS = 1000L;

    /**
     * The view stops taking clicks (also the D-pad centre key) until the time is up.
     */
    public static void lock(final View view) {
        if (view == null) {
            return;
        }
        view.setClickable(false);
        // Locking again within the second does not extend the lock, because the earlier task still
        // restores clicks one second after its own call.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, LOCK_MILLIS);
    }
}
