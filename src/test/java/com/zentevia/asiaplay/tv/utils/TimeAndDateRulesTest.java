/*
 * Unit tests that fix how TimeUtils.formatDuration turns milliseconds into player time text, when
 * DateUtils.isToday calls a moment today, and which birthday strings DateUtils.isValidDate
 * accepts.
 */
package com.zentevia.asiaplay.tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

/**
 * The player's time texts and the date checks of the profile and live pages.
 */
public class TimeAndDateRulesTest {

    @Test
    public void durationsShowMinutesAndSecondsAndHoursFromOneHourOn() {
        assertEquals("00:00", TimeUtils.formatDuration(0));
        // A negative length shows as zero rather than with a minus sign.
        assertEquals("00:00", TimeUtils.formatDuration(-5000));
        // 59999 ms gives 59 seconds, so leftover milliseconds are dropped rather than rounded up.
        assertEquals("00:59", TimeUtils.formatDuration(59999));
        assertEquals("01:05", TimeUtils.formatDuration(65000));
        assertEquals("59:59", TimeUtils.formatDuration(3599000));
        // The hour field appears from exactly 3600000 ms and is not zero-padded, while minutes and
        // seconds stay two digits; 3725000 ms is 1 h 2 min 5 s.
        assertEquals("1:00:00", TimeUtils.formatDuration(3600000));
        assertEquals("1:02:05", TimeUtils.formatDuration(3725000));
        assertEquals("12:00:00", TimeUtils.formatDuration(12L * 3600000));
    }

    @Test
    public void todayIsTheCurrentCalendarDayOnly() {
        Calendar now = Calendar.getInstance();
        assertTrue(DateUtils.isToday(now.getTime()));
        assertTrue(DateUtils.isToday(now));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        assertFalse(DateUtils.isToday(yesterday));

        // The same day and month one year on is still not today, so the year counts too.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        assertFalse(DateUtils.isToday(nextYear.getTime()));

        // The cast picks the Date overload, and null is simply not today.
        assertFalse(DateUtils.isToday((Date) null));
        assertFalse(DateUtils.isToday(new Date(0)));
    }

    @Test
    public void aBirthdayMustBeARealDateInTheRequestForm() {
        assertTrue(DateUtils.isValidDate("1990-5-17T00:00:00Z"));
        // 2000 is a leap year and 2001 is not. A one-digit month passes as long as the day exists.
        assertTrue(DateUtils.isValidDate("2000-02-29T00:00:00Z"));
        assertFalse(DateUtils.isValidDate("2001-2-29T00:00:00Z"));
        assertFalse(DateUtils.isValidDate("1990-13-01T00:00:00Z"));
        assertFalse(DateUtils.isValidDate("17/05/1990"));
        assertFalse(DateUtils.isValidDate(""));
        assertFalse(DateUtils.isValidDate(null));
    }
}
