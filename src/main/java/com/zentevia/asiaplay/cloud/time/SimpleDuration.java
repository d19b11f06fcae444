/*
 * Keeps the length as a double of seconds. parse tries the ISO pattern, then the clock pattern,
 * and sums each unit's number times its seconds; toSeconds truncates. Only the seconds part may
 * carry a fraction.
 */
package com.zentevia.asiaplay.cloud.time;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A length of time read from the text the servers send: clock form "HH:mm:ss" (also "mm:ss" or
 * plain seconds, with an optional fraction) or ISO 8601 form such as "PT1H2M3.5S".
 */
public class SimpleDuration {
    private static final Pattern ISO = Pattern.compile(
            "P(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+(?:\\.\\d+)?)S)?)?");
    private static final Pattern CLOCK = Pattern.compile("(?:(?:(\\d+):)?(\\d+):)?(\\d+(?:\\.\\d+)?)");

    private final double seconds;

    private SimpleDuration(double seconds) {
        this.seconds = seconds;
    }

    /**
     * Throws IllegalArgumentException for null or unreadable text.
     */
    public static SimpleDuration parse(String text) {
        if (text == null) {
            throw new IllegalArgumentException("null duration");
        }
        String s = text.trim();
        Matcher iso = ISO.matcher(s);
        // The length check rejects a bare "P", which the all-optional ISO groups would match as
        // zero; that string then fails the clock pattern too and throws. Example: "PT1H2M3.5S"
        // gives 3600 + 120 + 3.5 = 3723.5 seconds.
        if (s.length() > 1 && iso.matches()) {
            return new SimpleDuration(number(iso.group(1)) * 86400 + number(iso.group(2)) * 3600
                    + number(iso.group(3)) * 60 + number(iso.group(4)));
        }
        Matcher clock = CLOCK.matcher(s);
        // Groups fill from the right: "02:03" leaves hours null and gives 2 × 60 + 3 = 123,
        // "1:00:00" gives 3600, and "45" gives 45.
        if (clock.matches()) {
            return new SimpleDuration(number(clock.group(1)) * 3600 + number(clock.group(2)) * 60
                    + number(clock.group(3)));
        }
        throw new IllegalArgumentException("unreadable duration: " + text);
    }

    private static double number(String group) {
        return group == null ? 0 : Double.parseDouble(group);
    }

    /**
     * Whole seconds; a fraction is dropped.
     */
    public long toSeconds() {
        return (long) seconds;
    }
}
