/*
 * Checks resolveLanguageTag. A Traditional Chinese locale with no territory stays zh-TW, and a TW
 * territory gives zh-TW even for Simplified Chinese. A Chinese locale whose territory does not
 * match, or another language, falls back to en-US.
 */
package com.zentevia.asiaplay.cloud.constants;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiHostEnvironmentTest {
    @Test
    public void languageTagKeepsTheLocaleOnlyWhereTheCountryMatches() {
        assertEquals("zh-TW", ApiHostEnvironment.resolveLanguageTag(Locale.TRADITIONAL_CHINESE, null));
        assertEquals("zh-TW", ApiHostEnvironment.resolveLanguageTag(Locale.SIMPLIFIED_CHINESE, "TW"));
        assertEquals("en-US", ApiHostEnvironment.resolveLanguageTag(Locale.TRADITIONAL_CHINESE, "ID"));
        assertEquals("en-US", ApiHostEnvironment.resolveLanguageTag(Locale.FRENCH, null));
    }
}
