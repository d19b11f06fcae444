/*
 * Static helpers that connect IMA ad data to ExoPlayer: they turn IMA cue points in seconds into
 * sorted microsecond ad-group times, sort an ad into pre-, mid- or post-roll by its pod index,
 * build a language tag from a locale, and log under one fixed tag. The methods share no state and
 * can be called in any order.
 */
package com.zentevia.asiaplayplayerkit.ima;

import com.zentevia.asiaplayplayerkit.log.PlayerLogger;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.android.exoplayer2.C;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class IMAUtils {
    public static final long DURATION_UNSET = C.TIME_UNSET;
    public static final String PARAM_AD_TAG_URL_TIME_ELAPSE = "timeElapsed";

    /**
     *
     * @param cuePointsSeconds A list of timestamps for ad cue points, in seconds.
     * @return A list of ad cue points, in  microseconds.
     */
    public static long[] getAdGroupTimesUsForCuePoints(List<Float> cuePointsSeconds) {
        // An empty cue list still yields one ad group, at time zero.
        if (cuePointsSeconds.isEmpty()) {
            return new long[] { 0 };
        }

        int count = cuePointsSeconds.size();
        long[] adGroupTimesUs = new long[count];
        int adGroupIndex = 0;
        for (int i = 0; i < count; i++) {
            double cuePoint = cuePointsSeconds.get(i);
            // A cue point of -1.0 goes to the last slot as end-of-source and does not advance
            // adGroupIndex. The later partial sort then leaves it last: [-1, 30, 0] becomes [0,
            // 30000000, TIME_END_OF_SOURCE].
            if (cuePoint == -1.0) {
                adGroupTimesUs[count - 1] = C.TIME_END_OF_SOURCE;
            } else {
                // The float is widened to double and rounded to the nearest microsecond, so 12.5 s
                // becomes 12500000.
                adGroupTimesUs[adGroupIndex++] = Math.round((C.MICROS_PER_SECOND * cuePoint));
            }
        }
        Arrays.sort(adGroupTimesUs, 0, adGroupIndex);
        return adGroupTimesUs;
    }

    /**
     * A pod index above zero means mid-roll; missing pod info gives false, as in the other two
     * checks.
     */
    public static boolean isMidRoll(Ad ad) {
        AdPodInfo adPodInfo = ad.getAdPodInfo();
        return adPodInfo != null && adPodInfo.getPodIndex() > 0;
    }

    /**
     * A negative pod index marks the post-roll pod.
     */
    public static boolean isPostRoll(Ad ad) {
        AdPodInfo adPodInfo = ad.getAdPodInfo();
        return adPodInfo != null && adPodInfo.getPodIndex() < 0;
    }

    /** exp: en */
    public static String obtainCurrentLanguageTag(Locale locale) {
        Locale currentLocale = locale;
        String languageTag = null;
        // A null locale falls back to the JVM default locale.
        if (currentLocale == null) {
            currentLocale = Locale.getDefault();
        }
        if (currentLocale != null) {
            // Rebuilding from language and country alone drops the variant, script and extensions,
            // so the tag takes the form "en" or "en-US".
            Locale locale2 = new Locale(currentLocale.getLanguage(), currentLocale.getCountry());
            languageTag = locale2.toLanguageTag();//exp: en
        }
        return languageTag;
    }

    public static boolean isPreRoll(Ad ad) {
        AdPodInfo adPodInfo = ad.getAdPodInfo();
        return adPodInfo != null && adPodInfo.getPodIndex() == 0;
    }

    public static void log(String message) {
        PlayerLogger.v("CP_IMA", message);
    }
}
