/*
 * Keeps subtitle on/off state and a preferred subtitle language in a key-value Recorder, and picks
 * a subtitle track from a list of language tags. The Builder supplies the default language and a
 * Recorder, which falls back to the context's default SharedPreferences. applySubtitleOption
 * writes the keys "isShowSubTitle" and "SubTitleLanguage". selectSubtitle reads those keys back
 * and passes them to pickSubtitle, which returns a list entry, "none" or "off". The "none" result
 * makes a round trip harmless: passing it back to setSubtitle leaves the stored settings
 * unchanged.
 */
package com.zentevia.asiaplay.commonlib.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zentevia.asiaplay.commonlib.util.LocaleUtils;

import java.util.List;
import java.util.Locale;

public class SubtitleHelper {

    /**
     * Fallback language for pickSubtitle when no language has been stored yet; set only through
     * the Builder or setDefaultLanguage.
     */
    public String defaultLanguage;
    public Recorder recorder;

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    /**
     * Matching is case-insensitive: "OFF" stores hidden, "ja" stores shown plus language "ja", and
     * null or "none" writes nothing; requires a non-null recorder.
     */
    public final void applySubtitleOption(String subtitleOption) {
        if (subtitleOption != null) {
            if (subtitleOption.equalsIgnoreCase("off")) {
                recorder.putBoolean("isShowSubTitle", false);
            } else if (!subtitleOption.equalsIgnoreCase("none")) {
                // "none" leaves the stored settings unchanged
                recorder.putBoolean("isShowSubTitle", true);
                recorder.putString("SubTitleLanguage", subtitleOption);
            }
        }
    }

    public void setSubtitle(String subtitleOption) {
        applySubtitleOption(subtitleOption);
    }

    /**
     * Reads true when the key was never written, so subtitles count as shown until something hides
     * them; unlike show/hide, this does not check for a null recorder.
     */
    public boolean isSubtitleShown() {
        return recorder.getBoolean("isShowSubTitle", true);
    }

    public final String getSubtitleLanguage() {
        return recorder.getString("SubTitleLanguage", null);
    }

    public void showSubtitle() {
        if (recorder != null) {
            recorder.putBoolean("isShowSubTitle", true);
        }
    }

    public void hideSubtitle() {
        if (recorder != null) {
            recorder.putBoolean("isShowSubTitle", false);
        }
    }

    /**
     * A stored hidden flag wins over any language and yields "off"; otherwise the stored language,
     * or defaultLanguage, is matched against the options.
     */
    public String selectSubtitle(List<String> options) {
        String subtitleOpen;
        if (isSubtitleShown()) {
            subtitleOpen = pickSubtitle(options, getSubtitleLanguage(), defaultLanguage);
            return subtitleOpen;
        } else {
            return "off";
        }
    }

    /**
     * Compares only the language part of the locales that LocaleUtils.toLocale yields, so region
     * or script parts do not matter; when several entries match, the loop keeps the last one. For
     * example, with no stored language, default "en" and list ["fr","en"], the entry "en" is
     * returned if its locale's language equals "en".
     */
    public static String pickSubtitle(List<String> languageList, String subtitleLanguage, String defaultSubtitleLanguage) {
        if (languageList == null || languageList.isEmpty()) {
            return "none";
        }
        String subtitle = null;
        // A null stored language falls back to the default; if both are null no locale is built
        // and the result is "none".
        if (subtitleLanguage == null) subtitleLanguage = defaultSubtitleLanguage;
        Locale subtitleLang;
        Locale defaultSubtitleLang;
        if (subtitleLanguage != null) {
            subtitleLang = LocaleUtils.toLocale(subtitleLanguage);
            defaultSubtitleLang = LocaleUtils.toLocale(defaultSubtitleLanguage);
        } else {
            subtitleLang = null;
            defaultSubtitleLang = null;
        }
        if (subtitleLang != null) {
            subtitleLanguage = subtitleLang.getLanguage();
            for (String language : languageList) {
                Locale locale = LocaleUtils.toLocale(language);
                String languageCode = locale.getLanguage();
                if (languageCode != null) {
                    if (languageCode.equalsIgnoreCase(subtitleLanguage)) {
                        subtitle = language;
                    }

                    if (defaultSubtitleLang != null) {
                        // The match against the default language is evaluated but not used
                        languageCode.equalsIgnoreCase(defaultSubtitleLang.getLanguage());
                    }
                }
            }
        }
        // "none" is the same token applySubtitleOption ignores, so an unmatched pick never
        // overwrites stored settings.
        if (subtitle == null) return "none";
        return subtitle;
    }

    /**
     * Storage abstraction so the helper can be backed by SharedPreferences or any other key-value
     * store supplied by the caller.
     */
    public interface Recorder {
        void putBoolean(String key, boolean value);

        void putString(String key, String value);

        boolean getBoolean(String key, boolean defaultValue);

        String getString(String key, String defaultValue);
    }

    public static class Builder {
        public Context context;
        public String language;
        public Recorder recorder;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setPreferences(SharedPreferences preferences) {
            this.recorder = createRecorder(preferences);
            return this;
        }

        /**
         * When setPreferences was not called, the context's default SharedPreferences are used, so
         * the context must then be non-null.
         */
        public SubtitleHelper build() {
            SubtitleHelper subtitleHelper = new SubtitleHelper();
            subtitleHelper.setDefaultLanguage(language);
            if (recorder == null) {
                recorder = createRecorder(PreferenceManager.getDefaultSharedPreferences(context));
            }
            subtitleHelper.recorder = recorder;
            return subtitleHelper;
        }
    }

    /**
     * Each write commits its own edit with apply(), which returns before the disk write finishes;
     * with null preferences, writes are dropped and getBoolean returns its default.
     */
    public static Recorder createRecorder(SharedPreferences sharedPreferences) {
        return new Recorder() {
            @Override
            public void putBoolean(String key, boolean value) {
                if (sharedPreferences != null) sharedPreferences.edit().putBoolean(key, value).apply();
            }

            @Override
            public void putString(String key, String value) {
                if (sharedPreferences != null) sharedPreferences.edit().putString(key, value).apply();
            }

            @Override
            public boolean getBoolean(String key, boolean defaultValue) {
                return sharedPreferences != null ? sharedPreferences.getBoolean(key, defaultValue) : defaultValue;
            }

            @Override
            public String getString(String key, String defaultValue) {
                return sharedPreferences != null ? sharedPreferences.getString(key, defaultValue) : null;
            }
        };
    }
}
