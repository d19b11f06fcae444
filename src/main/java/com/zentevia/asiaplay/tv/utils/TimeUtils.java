/*
 * Formats playback positions and lengths for the player's time texts.
 */
package com.zentevia.asiaplay.tv.utils;

import java.util.Locale;

/**
 * Player time texts.
 */
public class TimeUtils {

    /**
     * A duration in milliseconds as "mm:ss", or "h:mm:ss" from one hour on; for example 65000
     * gives "01:05" and 3725000 gives "1:02:05". Negative durations count as 0.
     */
    public static String formatDuration(long millis) {
        // Whole seconds only: 999 gives "00:00" and 59999 gives "00:59".
        long totalSeconds = Math.max(0L, millis) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        // Minutes wrap at 60, so the hour field appears only from 3600 seconds on.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
