/*
 * Checks ParseDateUtils on server date-time strings and SimpleDuration on clock and ISO duration
 * strings.
 */
package com.zentevia.asiaplay.cloud.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zentevia.asiaplay.cloud.time.SimpleDuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParseDateUtilsTest {

    @Test
    public void serverDatesAreReadWithTheirZone() {
        long utc = ParseDateUtils.parseDate("2021-05-01T12:30:00.000Z").getTime();
        // The +08:00 form names the same instant with the clock 8 hours ahead, so it must give the
        // same milliseconds.
        assertEquals(1619872200000L, utc);
        assertEquals(utc, ParseDateUtils.parseDate("2021-05-01T20:30:00+08:00").getTime());
        // parse keeps milliseconds only: .123456 adds 123 ms and drops the remaining digits.
        assertEquals(utc + 123, ParseDateUtils.parse("2021-05-01T12:30:00.123456Z").getTime());
        // A bare date is read as midnight UTC, 45000000 ms (12.5 hours) before the 12:30 value
        // above.
        assertEquals(1619827200000L, ParseDateUtils.parseDate("2021-05-01").getTime());
        // A slash-separated form and null both give null without throwing.
        assertNull(ParseDateUtils.parseDate("01/05/2021"));
        assertNull(ParseDateUtils.parseDate(null));
    }

    @Test
    public void durationsAreReadInClockAndIsoForm() {
        // 1*3600 + 2*60 + 3 = 3723, and the ISO form must agree.
        assertEquals(3723, SimpleDuration.parse("01:02:03").toSeconds());
        assertEquals(3723, SimpleDuration.parse("PT1H2M3S").toSeconds());
        // Read as minutes and seconds with a fraction. toSeconds drops the .5, giving 90.
        assertEquals(90, SimpleDuration.parse("1:30.5").toSeconds());
    }
}
