/*
 * Turns raw account and device facts into the fixed label strings sent with analytics. Plan names
 * come from exact lowercase values, the login method from the user token plus a Facebook check,
 * and the device brand from the first DeviceRecognizer test that matches.
 */
package com.zentevia.asiaplay.tv.analytics;

import android.text.TextUtils;

import com.zentevia.asiaplay.tv.device.DeviceRecognizer;
import com.zentevia.asiaplay.tv.utils.UserIdentityHelper;

public class AnalyticsUtils {

    /**
     * Matching is exact and case-sensitive. "premium" gives "PremiumMonthly", while "Premium" or
     * an unknown value such as "gold" falls through to "Guest".
     */
    public static String toPlanName(String rawValue) {
        if (TextUtils.isEmpty(rawValue))
            return "Guest";

        if (TextUtils.equals(rawValue, "basic"))
            return "Basic";

        if (TextUtils.equals(rawValue, "premium"))
            return "PremiumMonthly";

        if (TextUtils.equals(rawValue, "vip"))
            return "vip";

        //default as Guest
        return "Guest";

    }

    //return "Guest", "Mobile" or "Facebook"
    public static String getLoginMethod(String userToken) {
        // An empty or null token returns Guest before the Facebook check runs, so a Facebook flag
        // without a token still counts as Guest.
        if (TextUtils.isEmpty(userToken))
            return "Guest";

        if (UserIdentityHelper.isFacebookUser())
            return "Facebook";


        return "Mobile";
    }

    public static String getDeviceBrand() {
        // The checks run in this order and the first true one decides, so a device that matches
        // several tests gets the earliest label. If none matches, the generic "Android TV" label
        // is returned.
        if (DeviceRecognizer.isSonyTv()) {
            return "Sony";
        } else if (DeviceRecognizer.isBroadbandOperator()) {
            return "IndiHome";
        } else if (DeviceRecognizer.isBroadbandOperatorBox()) {
            return "NordeRia";
        } else if (DeviceRecognizer.isCableOperator()) {
            return "FirstMedia";
        } else if (DeviceRecognizer.isXiaomiMiTv()) {
            return "MiTV";
        } else if (DeviceRecognizer.isMobileOperator()) {
            return "XL";
        } else if (DeviceRecognizer.isPayTvOperator()){
            return "Transvision";
        }
            return "Android TV";
    }
}
