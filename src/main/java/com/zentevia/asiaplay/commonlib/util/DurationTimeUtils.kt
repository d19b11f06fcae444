/*
 * Formats lengths of time two ways: as a clock-style position through String.format in the US
 * locale, and as localized hour and minute words from string resources.
 */
package com.zentevia.asiaplay.commonlib.util

import android.content.Context
import com.zentevia.asiaplay.commonlib.R
import java.util.Locale

object DurationTimeUtils {

    /**
     * A play position as a clock: 754 seconds give "12:34", 3723 give "1:02:03".
     */
    @JvmStatic
    fun formatDuration(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secs = seconds % 60
        // Hours are not capped at 24, so 90000 seconds give "25:00:00".
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, secs)
        }
    }

    /**
     * A running time in hours and minutes from the movie_duration strings, e.g. 5400 seconds give
     * "1 hr 30 min"; under an hour only the minutes show, on the hour only the hours.
     */
    @JvmStatic
    fun formatDuration(context: Context, seconds: Long): String {
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val parts = ArrayList<String>()
        if (hours > 0) {
            parts.add(context.getString(R.string.movie_duration_hour, hours))
        }
        // Leftover seconds are dropped, so 59 seconds show the minute string with 0, and 3600
        // seconds show only the hour string.
        if (minutes > 0 || hours == 0L) {
            parts.add(context.getString(R.string.movie_duration_min, minutes))
        }
        return parts.joinToString(" ")
    }
}
