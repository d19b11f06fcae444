/*
 * Picks a currency or plain number format for the locale, then drops the fraction digits when the
 * price is whole.
 */
package com.zentevia.asiaplay.cloud.utils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class CurrencyUtils {

    /**
     * Formats a price in the given ISO 4217 currency for the locale, for example "NT$149" or
     * "IDR 49,000"; cents are shown only when the price has them. An unknown or null currency
     * gives the plain number.
     */
    public static String formatPrice(Locale locale, String currencyCode, float price) {
        NumberFormat format;
        Currency currency = null;
        try {
            // The null check avoids calling getInstance with null; a code outside ISO 4217 makes
            // getInstance throw IllegalArgumentException, which is caught below.
            currency = currencyCode == null ? null : Currency.getInstance(currencyCode);
        } catch (IllegalArgumentException e) {
            // unknown code: plain number below
        }
        if (currency != null) {
            format = NumberFormat.getCurrencyInstance(locale);
            format.setCurrency(currency);
        } else {
            format = NumberFormat.getNumberInstance(locale);
        }
        // The float widens to double for the comparison: 149.0f equals its rint and shows no
        // decimals, while 149.5f keeps the format's default fraction digits.
        if (price == Math.rint(price)) {
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
        }
        return format.format(price);
    }
}
