/*
 * Parses ISO 8601 date text with one regular expression and sets the wall-clock fields in a UTC
 * calendar. It then shifts the result by any explicit offset to get the instant.
 */
package com.zentevia.asiaplay.cloud.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the dates the servers send, ISO 8601 text such as "2021-05-01T12:30:00.000Z",
 * "2021-05-01T20:30:00+08:00", "2021-05-01T12:30:00" or "2021-05-01". A time without a zone is
 * taken as UTC.
 */
public class ParseDateUtils {
    /**
     * Groups 1 to 3 are the date, 4 to 6 the optional time, 7 the fraction and 8 the zone; a space
     * may stand for T, and seconds may be left out.
     */
    private static final Pattern ISO_DATE = Pattern.compile(
            "(\\d{4})-(\\d{2})-(\\d{2})(?:[T ](\\d{2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d+))?)?)?"
                    + "(Z|[+-]\\d{2}(?::?\\d{2})?)?");

    /**
     * Returns null for null, empty or unreadable text.
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = ISO_DATE.matcher(text.trim());
        if (!m.matches()) {
            return null;
        }
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes every field that set() below leaves alone, milliseconds included.
        c.clear();
        // Calendar months count from 0, hence the -1.
        c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                m.group(4) == null ? 0 : Integer.parseInt(m.group(4)),
                m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        if (m.group(7) != null) {
            // Only milliseconds are kept from a longer fraction.
            String millis = (m.group(7) + "00").substring(0, 3);
            // A fraction of "5" is padded to "500", which gives 500 ms; "123456" is cut to 123.
            c.set(Calendar.MILLISECOND, Integer.parseInt(millis));
        }
        long time = c.getTimeInMillis();
        String zone = m.group(8);
        if (zone != null && !zone.equals("Z")) {
            String digits = zone.substring(1).replace(":", "");
            int hours = Integer.parseInt(digits.substring(0, 2));
            int minutes = digits.length() > 2 ? Integer.parseInt(digits.substring(2)) : 0;
            // For +08:00 the digits are 0800, so 8 h and 0 min give 28,800,000 ms. A zone ahead of
            // UTC is subtracted, so 20:30+08:00 becomes 12:30 UTC; "+05" alone counts as 5 h.
            long offset = (hours * 60L + minutes) * 60000L;
            time = zone.charAt(0) == '+' ? time - offset : time + offset;
        }
        return new Date(time);
    }

    /**
     * Gives the same result as parseDate.
     */
    public static Date parse(String text) {
        return parseDate(text);
    }
}
