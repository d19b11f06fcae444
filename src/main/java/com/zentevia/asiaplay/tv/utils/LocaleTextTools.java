/*
 * Picks the English or local variant of order and ticket texts. The choice rests on the language
 * tag that the API environment resolves for a locale and the current region. Each getter returns
 * an empty string rather than null when the chosen text is missing.
 */
package com.zentevia.asiaplay.tv.utils;

import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.constants.ApiHostEnvironment;
import com.zentevia.asiaplay.cloud.model.Order;
import com.zentevia.asiaplay.cloud.model.TicketInfo;
import com.zentevia.asiaplay.tv.region.RegionIdentifier;

import java.util.Locale;

public class LocaleTextTools {

    public enum TextLanguageType {
        Eng,
        Local
    }


    public static TextLanguageType getTextLanguageType(final Locale locale) {
        TextLanguageType texType = TextLanguageType.Eng;

        if (locale != null) {
            String tag = ApiHostEnvironment.resolveLanguageTag(locale, RegionIdentifier.getRegion());
            // A resolved tag such as "en-US", or a null tag, gives Eng; any other tag gives Local.
            // A null locale keeps the default Eng.
            texType = tag == null || tag.startsWith("en")
                    ? TextLanguageType.Eng : TextLanguageType.Local;
        }

        return texType;
    }

    public static CharSequence getProductDescription(Order order, Locale locale) {
        String desc = "";
        if (order != null) {
            desc = (getTextLanguageType(locale) == TextLanguageType.Local) ? order.productDescLocal : order.productDescEng;
        }

        // There is no fallback to the other language: an empty local description returns "" even
        // when the English one is set.
        return !TextUtils.isEmpty(desc) ? desc : "";
    }

    public static CharSequence getProductName(Order order, Locale locale) {
        String name = "";
        if (order != null) {
            name = (getTextLanguageType(locale) == TextLanguageType.Local) ? order.productNameLocal : order.productNameEng;
        }

        return !TextUtils.isEmpty(name) ? name : "";
    }

    public static CharSequence getPlanName(TicketInfo ticketInfo, Locale locale) {
        String planName = "";
        if (ticketInfo != null) {
            planName = (getTextLanguageType(locale) == TextLanguageType.Local) ? ticketInfo.planLocalName : ticketInfo.planEngName;
        }

        return !TextUtils.isEmpty(planName) ? planName : "";
    }
}
