/*
 * Each switch returns a constant, so every call within this build gives the same answer, and
 * changing a flag means changing its return value here. The switches are independent: none reads
 * another, so flipping one leaves the rest as they are. The methods that take a Context never read
 * it.
 */
package com.zentevia.asiaplay.tv.utils;

import android.content.Context;

/**
 * Feature switches of this build (the Android TV app of the "xl" flavour). Each switch is fixed for
 * the flavour; the Context arguments are those of the callers and change nothing here.
 */
public class FeatureModule {

    /**
     * Whether going to the background resets the app (kiosk-like operator boxes). Off: the app
     * posts AppEnterToBackgroundEvent and keeps its state.
     */
    public static boolean isEnabled() {
        return false;
    }

    /**
     * Whether a failed device registration may skip the forced logout. Off: it logs out.
     */
    public static boolean isForceLogoutDisabled() {
        return false;
    }

    /**
     * Certification builds hide the player's developer overlay. Off.
     */
    public static boolean isCertificationMode() {
        return false;
    }

    /**
     * Whether the develop overlay of the channel player is withheld. Off.
     */
    public static boolean isDeveloperModeRestricted() {
        return false;
    }

    /**
     * The search field finishes with the IME "done" action. On.
     */
    public static boolean isImeActionDoneEnabled() {
        return true;
    }

    /**
     * "Done" on the parental control PIN fields moves focus to the next field. On.
     */
    public static boolean isImeDoneNavigationEnabled() {
        return true;
    }

    /**
     * The title page shows its my-list (more) button. On.
     */
    public static boolean isMoreButtonEnabled() {
        return true;
    }

    /**
     * The app handles deep links. On.
     */
    public static boolean isDeepLinkEnabled() {
        return true;
    }

    /**
     * Develop builds of this flavour always ask the API for the Indonesian region. On.
     */
    public static boolean isIndonesiaRegionForced() {
        // Fixed at true, independent of LocaleUtils.isDefaultLocaleIndia or any device setting.
        return true;
    }

    /**
     * Whether ServiceGenerator gets this flavour's feature settings. Off.
     */
    public static boolean isFeatureSettingsEnabled() {
        return false;
    }

    /**
     * A changed access token makes the app check again whether the user is an app user. On.
     */
    public static boolean isIdentitySyncEnabled(Context context) {
        // The context is never dereferenced, so the result is the same for any Context, including
        // null.
        return true;
    }

    /**
     * Whether this device logs a user in by itself (operator boxes). Off: a device that is not
     * found forces a logout.
     */
    public static boolean isAutoLoginSupported() {
        return false;
    }

    /**
     * Purchase history prices are shown excluding tax. Off.
     */
    public static boolean isExcludingTaxEnabled() {
        return false;
    }

    /**
     * Mobile credentials are kept to get a new token when the refresh token has expired. Off.
     */
    public static boolean isCredentialCacheEnabled(Context context) {
        // The context is never read here either; the answer is false for every caller.
        return false;
    }

    /**
     * Google Play purchases can be restored. On.
     */
    public static boolean isRestorePurchaseEnabled() {
        return true;
    }

    /**
     * The app publishes recommendations to the Android TV home screen. On.
     */
    public static boolean isRecommendationEnabled(Context context) {
        return true;
    }

    /**
     * Whether this build skips the app's own upgrade check (store-managed devices). Off.
     */
    public static boolean isUpgradeUnsupported() {
        return false;
    }

    /**
     * An unregistered device is registered again when single sign-on needs it. On.
     */
    public static boolean isSsoEnabled() {
        return true;
    }
}
