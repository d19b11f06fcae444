/*
 * Names come from java.util.Locale's country display names, so no table is kept here.
 */
package com.zentevia.asiaplay.tv.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Country names for ISO 3166 country codes, in the app's display language.
 */
public class CountryCodeNameMapping {

    /**
     * The name of the country, e.g. "Indonesia" for "ID" in English; "" for an empty code, and
     * the code itself when no name is known for it.
     */
    public static CharSequence getCountryName(Context context, String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        // Without a context, the JVM's default locale picks the language.
        Locale displayLocale = context != null
                ? context.getResources().getConfiguration().locale
                : Locale.getDefault();
        // Trimmed and upper-cased with Locale.US, so " id " becomes "ID" whatever the device
        // language is.
        String name = new Locale("", code.trim().toUpperCase(Locale.US)).getDisplayCountry(displayLocale);
        return TextUtils.isEmpty(name) ? code : name;
    }
}
