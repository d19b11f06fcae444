/*
 * Checks BasicRegexFilter subclasses two ways. matches2 judges complete values, and the
 * InputFilter from getInputFilters judges each keystroke against the text already typed. The
 * helpers use the value as the assertion message, so a failure names the value.
 */
package com.zentevia.asiaplay.commonlib.regex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegexFilterTest {

    private static void assertMatches(BasicRegexFilter filter, String... values) {
        for (String value : values) assertTrue(value, filter.matches2(value));
    }

    private static void assertRefuses(BasicRegexFilter filter, String... values) {
        for (String value : values) assertFalse(value, filter.matches2(value));
    }

    @Test
    public void completeValuesAreAcceptedOrRefusedByTheirPatterns() {
        // IDCellFilter: numbers starting 08 with 9 and 15 digits pass, while 8 and 16 digits fail,
        // as do another prefix, a letter and null.
        assertMatches(new IDCellFilter(), "081234567", "081234567890123");
        assertRefuses(new IDCellFilter(), "08123456", "0812345678901234", "091234567", "08123456a", null);
        // A 10-digit number starting 09 passes, while 9 digits or an 08 prefix fail.
        assertMatches(new TWCellFilter(), "0912345678");
        assertRefuses(new TWCellFilter(), "091234567", "0812345678");
        // Eight digits starting 8 or 9 pass, while a 7 prefix or a ninth digit fail.
        assertMatches(new SGPCellFilter(), "81234567", "91234567");
        assertRefuses(new SGPCellFilter(), "71234567", "912345678");
        // 4 to 30 characters pass, symbols included. Three, 31, a space or a non-ASCII letter
        // fail.
        assertMatches(new LoginPasswordFilter(), "a!c~", "x".repeat(30));
        assertRefuses(new LoginPasswordFilter(), "abc", "x".repeat(31), "ab cd", "pässword");
        // Eight and 30 characters pass, while seven characters or an inner space fail.
        assertMatches(new PasswordFilter(), "abcd1234", "x".repeat(30));
        assertRefuses(new PasswordFilter(), "abc1234", "abcd 1234");
        // Needs a non-empty local part, an @, and a domain with a dot, with no spaces.
        assertMatches(new EmailFilter(), "name@example.com", "first.last+tv@mail.example.co.id");
        assertRefuses(new EmailFilter(), "name@", "name@example", "na me@example.com", "@example.com");
        assertTrue(new EmailFilter().isValidEmail("name@example.com"));
        assertFalse(new EmailFilter().isValidEmail("name"));
    }

    @Test
    public void inputFilterKeepsAnEntryThatCanStillMatchAndDropsOneThatCannot() {
        InputFilter filter = new IDCellFilter().getInputFilters()[0];
        SpannableStringBuilder typed = new SpannableStringBuilder("08");
        // Typing a digit after "08" keeps the edit (null), a letter drops it ("").
        assertNull(filter.filter("1", 0, 1, typed, 2, 2));
        assertEquals("", filter.filter("a", 0, 1, typed, 2, 2).toString());
        // "1" in front of "08" can never become a number that starts with 08.
        assertEquals("", filter.filter("1", 0, 1, typed, 0, 0).toString());

        InputFilter email = new EmailFilter().getInputFilters()[0];
        // After "name" an @ is kept because the entry can still become an address, while a space
        // is dropped.
        assertNull(email.filter("@", 0, 1, new SpannableStringBuilder("name"), 4, 4));
        assertEquals("", email.filter(" ", 0, 1, new SpannableStringBuilder("name"), 4, 4).toString());
    }
}
