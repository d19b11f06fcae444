/*
 * State is one static timestamp, read and written under the class lock, so every caller shares the
 * same window.
 */
package com.zentevia.asiaplay.tv.utils;

import android.os.SystemClock;

/**
 * One app-wide guard against repeated clicks: after block(), isBlocked() is true for
 * BLOCK_MILLIS.
 */
public class ClickBlocker {
    public static final long BLOCK_MILLIS = 1000L;
    /**
     * elapsedRealtime of the last block(); 0 before the first.
     */
    public static long blockedAt = 0L;

    public static synchronized void block() {
        blockedAt = SystemClock.elapsedRealtime();
    }

    public static synchronized boolean isBlocked() {
        // The zero check keeps this false before the first block. Example: blocked at 5000 ms, it
        // is true at 5999 and false from 6000.
        return blockedAt > 0L && SystemClock.elapsedRealtime() - blockedAt < BLOCK_MILLIS;
    }
}
