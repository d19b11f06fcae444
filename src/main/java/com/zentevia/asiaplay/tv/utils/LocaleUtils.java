/*
 * Two static locale helpers built only on java.util.Locale and TextUtils.
 */
package com.zentevia.asiaplay.tv.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Locale checks and parsing of language labels.
 */
public class LocaleUtils {

    /**
     * True when the default locale's language is Indonesian ("in", Java's code for "id").
     */
    public static boolean isDefaultLocaleIndia() {
        String language = Locale.getDefault().getLanguage();
        // getLanguage may report Indonesian as "in" or as "id", so both are checked.
        return "in".equals(language) || "id".equals(language);
    }

    /**
     * A language label such as "en", "zh-TW" or "zh_TW" as a Locale; null when the label names no
     * language.
     */
    public static Locale parseLocale(String label) {
        if (TextUtils.isEmpty(label)) {
            return null;
        }
        // The label is trimmed, then underscores become hyphens, so "zh_TW" is read as the tag
        // "zh-TW": language zh, country TW.
        Locale locale = Locale.forLanguageTag(label.trim().replace('_', '-'));
        // A tag that forLanguageTag cannot read yields a Locale with an empty language, and that
        // case is returned as null.
        return TextUtils.isEmpty(locale.getLanguage()) ? null : locale;
    }
}
