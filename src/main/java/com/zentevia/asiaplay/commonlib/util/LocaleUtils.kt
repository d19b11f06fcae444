/*
 * Names the app's three locales and tests language tags against them. Tags are parsed with
 * Locale.forLanguageTag and compared by language code alone.
 */
package com.zentevia.asiaplay.commonlib.util

import java.util.Locale

/**
 * The app's three languages: English first, Traditional Chinese (Taiwan) second and Indonesian
 * third.
 */
object LocaleUtils {

    @JvmField
    val PRIMARY_LOCALE: Locale = Locale.US

    @JvmField
    val SECONDARY_LOCALE: Locale = Locale.TAIWAN

    @JvmField
    val TERTIARY_LOCALE: Locale = Locale("in", "ID")

    /**
     * Reads a language tag such as "en", "en-US" or "zh-TW"; a null tag gives null.
     */
    @JvmStatic
    fun toLocale(tag: String?): Locale? {
        return tag?.let { Locale.forLanguageTag(it) }
    }

    @JvmStatic
    fun isPrimaryLocaleTag(tag: String?): Boolean {
        // Only the language is compared, so "en-GB" also counts as primary. A null tag gives null,
        // which never equals a language, so the result is false.
        return toLocale(tag)?.language == PRIMARY_LOCALE.language
    }

    @JvmStatic
    fun isSecondaryLocaleTag(tag: String?): Boolean {
        return toLocale(tag)?.language == SECONDARY_LOCALE.language
    }

    @JvmStatic
    fun isTertiaryLocaleTag(tag: String?): Boolean {
        return toLocale(tag)?.language == TERTIARY_LOCALE.language
    }

    /**
     * True when the default locale is Chinese as used in Taiwan.
     */
    @JvmStatic
    fun isTaiwanChinese(): Boolean {
        val locale = Locale.getDefault()
        // Both language and country must match: zh-TW passes, while zh-CN and plain zh do not.
        return locale.language == SECONDARY_LOCALE.language && locale.country == SECONDARY_LOCALE.country
    }
}
