/*
 * Two small predicates: an ASCII digit test for text and a tolerance comparison for floats.
 */
package com.zentevia.asiaplay.tv.utils;

/**
 * Checks on digit strings and on numbers that come from arithmetic.
 */
public class DigitalUtils {
    /**
     * Two floats closer than this count as equal.
     */
    public static final float EPSILON = 0.00001f;

    /**
     * True when the text is not empty and holds only the ASCII digits 0-9.
     */
    public static boolean isDigits(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        // Any character outside '0'..'9' fails the test, so signs, spaces, decimal points and
        // non-ASCII digits such as full-width ones all give false.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * True when a and b differ by less than EPSILON, so a computed price of 0.0000001 counts as 0.
     */
    public static boolean isNearlyEqual(float a, float b) {
        // The comparison is strict less-than, so a difference of exactly EPSILON does not count as
        // equal, and a NaN argument always gives false.
        return Math.abs(a - b) < EPSILON;
    }
}
