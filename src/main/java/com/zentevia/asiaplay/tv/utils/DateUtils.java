/*
 * Answers whether a Date or Calendar falls on today's date, and whether a text parses strictly as
 * a request date. Both checks build fresh Calendar and formatter objects on each call, so no
 * instance is shared between calls or threads.
 */
package com.zentevia.asiaplay.tv.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date checks in the device's time zone.
 */
public class DateUtils {
    /**
     * The form of dates sent to the API, e.g. "1990-5-17T00:00:00Z".
     */
    public static final String REQUEST_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * True when the date falls on the current day of the default time zone.
     */
    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        // The Date is placed in a Calendar of the default time zone, so "today" is judged by the
        // device's local day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return isToday(calendar);
    }

    public static boolean isToday(Calendar calendar) {
        if (calendar == null) {
            return false;
        }
        // now uses the given calendar's own time zone, so both sides are compared as days of the
        // same zone; ERA keeps 1 BC apart from AD 1, and YEAR plus DAY_OF_YEAR pins one calendar
        // day without comparing months.
        Calendar now = Calendar.getInstance(calendar.getTimeZone());
        return now.get(Calendar.ERA) == calendar.get(Calendar.ERA)
                && now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when the text is a real calendar date in the request form (REQUEST_DATE_PATTERN): "2001-2-30T00:00:00Z",
     * an empty text or null are not.
     */
    public static boolean isValidDate(String date) {
        if (date == null || date.isEmpty()) {
            return false;
        }
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe;
        // Locale.US keeps digits and separators independent of the device language, and UTC
        // matches the literal Z.
        SimpleDateFormat format = new SimpleDateFormat(REQUEST_DATE_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Strict parsing rejects out-of-range fields, so a month of 13 or a 30 February throws
        // ParseException instead of rolling over into the next month.
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
