/*
 * Tests a profile string against three exact lowercase names; matching is case-sensitive, so
 * "Basic" fails, and null never matches.
 */
package com.zentevia.asiaplay.cloud.modelutils;

import android.text.TextUtils;

public class ProfileUtils {

    public static boolean isBasicProfile(String profile) {
        return TextUtils.equals(profile, "basic");
    }

    public static boolean isPremiumProfile(String profile) {
        return TextUtils.equals(profile, "premium");
    }

    public static boolean isVipProfile(String profile) {
        return TextUtils.equals(profile, "vip");
    }
}
