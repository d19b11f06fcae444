/*
 * Turns an upgrade record into one of three upgrade levels for the installed version code. The
 * work runs inside Single.fromCallable, so nothing is evaluated until the Single is subscribed,
 * and it runs on whatever scheduler the subscriber uses. The package name and API level are only
 * logged and take no part in the decision.
 */
package com.zentevia.asiaplay.tv.api;

import android.text.TextUtils;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.model.UpgradeDetail;

import io.reactivex.rxjava3.core.Single;

/**
 * Upgrade behaviour on IndiHome set-top boxes, whose apps are installed and upgraded through the
 * operator's market: the market's app entry for this package, as the upgrade record describes it,
 * against the installed version.
 */
public class IndiHomeMarketAppInfoHelper {
    public static final String TAG = IndiHomeMarketAppInfoHelper.class.getSimpleName();

    public enum UpgradeBehavior {
        FORCE,
        SOFT,
        NONE
    }

    /**
     * FORCE when the installed version is below the forced version, SOFT when it is below the
     * latest one, NONE otherwise, and NONE for a missing record or versions that are not numbers.
     */
    public static Single<UpgradeBehavior> getUpgradeBehavior(String packageName, int apiLevel, int appVersionCode, UpgradeDetail upgradeDetail) {
        return Single.fromCallable(() -> {
            CPLog.debugValue(TAG, "getUpgradeBehavior: " + packageName + ", api " + apiLevel + ", version " + appVersionCode);
            // A record without an app URL counts as no upgrade, whatever its version codes say.
            if (upgradeDetail == null || TextUtils.isEmpty(upgradeDetail.appUrl)) {
                return UpgradeBehavior.NONE;
            }
            try {
                // The forced threshold is checked first. With forceVersionCode "120" and
                // versionCode "130", an installed 110 gives FORCE, 125 gives SOFT and 130 gives
                // NONE.
                if (appVersionCode < Integer.parseInt(upgradeDetail.forceVersionCode)) {
                    return UpgradeBehavior.FORCE;
                }
                if (appVersionCode < Integer.parseInt(upgradeDetail.versionCode)) {
                    return UpgradeBehavior.SOFT;
                }
            } catch (NumberFormatException e) {
                // Reached when either code is null or not a number. Both parses share this try, so
                // a bad forceVersionCode also skips the versionCode check and the result falls
                // through to NONE.
                CPLog.debugValue(TAG, "getUpgradeBehavior: " + e.getMessage());
            }
            return UpgradeBehavior.NONE;
        });
    }
}
