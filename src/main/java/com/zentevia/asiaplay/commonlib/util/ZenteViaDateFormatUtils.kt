/*
 * Builds display formats by asking Android for the locale's best pattern for a field skeleton,
 * then wraps that pattern in a new SimpleDateFormat on every call.
 */
package com.zentevia.asiaplay.commonlib.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates shown to the viewer, in the locale's own order (android.text.format.DateFormat picks it
 * from a skeleton) and the default time zone. A null date gives "".
 */
object ZenteViaDateFormatUtils {

    /**
     * The numeric date form, e.g. "05/03/2024" in Indonesian; formatDate writes it and it reads a
     * typed date back.
     */
    @JvmStatic
    fun getDateFormat(locale: Locale): DateFormat {
        // The skeleton lists only the fields; the locale decides their order and separators, so
        // day and month swap places between locales.
        return pattern(locale, "ddMMyyyy")
    }

    @JvmStatic
    fun formatDate(date: Date?, locale: Locale): String {
        date ?: return ""
        return getDateFormat(locale).format(date)
    }

    /**
     * Hours and minutes in 24-hour form, e.g. "21:30".
     */
    @JvmStatic
    fun formatTime(date: Date?, locale: Locale): String {
        date ?: return ""
        return pattern(locale, "HHmm").format(date)
    }

    /**
     * Day and short month, e.g. "5 Mar", the title of a group of items published that day.
     */
    @JvmStatic
    fun formatGroupDate(date: Date?, locale: Locale): String {
        date ?: return ""
        return pattern(locale, "dMMM").format(date)
    }

    /**
     * Day, short month and year, e.g. "5 Mar 2024", for the start and end of a plan.
     */
    @JvmStatic
    fun formatPlanDate(date: Date?, locale: Locale): String {
        date ?: return ""
        return pattern(locale, "dMMMyyyy").format(date)
    }

    private fun pattern(locale: Locale, skeleton: String): DateFormat {
        // A new format is built per call, so nothing is cached or shared. No zone is set on it, so
        // it formats in the default time zone.
        return SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(locale, skeleton), locale)
    }
}
