/*
 * Gathers developer-only switches for the TV app: a hidden way to open CPDevelopWindow, either by
 * ten taps on one view or by a D-pad key sequence. Static accessors read and write test settings
 * through RecordHelper and LegacyLocalChangeHelper. Every record and locale accessor checks
 * isDevelopEnabled and, when it is false, does nothing or returns a fallback such as null, false
 * or PROD. The host environment from getHostEnvironment also gates region handling, so a region is
 * stored and returned only outside PROD. Tap counting keeps state on one shared instance and uses
 * a Handler to clear it after a delay.
 */
package com.zentevia.asiaplay.tv.develop;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.zentevia.asiaplay.cloud.constants.ApiHostEnvironment;
import com.zentevia.asiaplay.commonlib.util.LegacyLocalChangeHelper;
import com.zentevia.asiaplay.commonlib.util.LocaleUtils;
import com.zentevia.asiaplay.tv.region.RegionIdentifier;
import com.zentevia.asiaplay.tv.utils.KonamiKeyActionTrigger;
import com.zentevia.asiaplay.tv.utils.RecordHelper;

import java.util.Locale;

public class DevelopController {
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the singleton, so
     * getInstance must first run on a thread with a Looper, normally the main thread; resets then
     * run on that thread.
     */
    public Handler handler = new Handler();
    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            resetTapState();
        }
    };

    /**
     * -1 means no view is being counted yet; the first tap after a reset adopts that view's id.
     */
    public int lastViewId = -1;
    public int tapCount = 0;

    /**
     * The holder class is initialized on the first getInstance call, so the shared instance and
     * its Handler are created lazily and only once.
     */
    public static class DevelopControllerHolder {
        public static DevelopController INSTANCE = new DevelopController();
        public static DevelopController getInstance() {
            return INSTANCE;
        }
    }

    public static DevelopController getInstance() {
        return DevelopControllerHolder.getInstance();
    }

    public KonamiKeyActionTrigger createKonamiTrigger(View view) {
        // Returns null when develop mode is off or the view is null, so callers must check before
        // using the trigger.
        if (!isDevelopEnabled()) return null;
        if (view == null) return null;
        // Sequence is up, up, down, down, left, left, right, right, typed within seven seconds.
        KonamiKeyActionTrigger trigger = (new KonamiKeyActionTrigger.Builder())
                .addKeyCode(KeyEvent.KEYCODE_DPAD_UP)
                .addKeyCode(KeyEvent.KEYCODE_DPAD_UP)
                .addKeyCode(KeyEvent.KEYCODE_DPAD_DOWN)
                .addKeyCode(KeyEvent.KEYCODE_DPAD_DOWN)
                .addKeyCode(KeyEvent.KEYCODE_DPAD_LEFT)
                .addKeyCode(KeyEvent.KEYCODE_DPAD_LEFT)
                .addKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT)
                .addKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT)
                .setTimeoutSeconds(7)
                .build();
        // The listener keeps a reference to view and anchors the window to it once the key
        // sequence completes.
        trigger.setListener(() -> openDevelopWindowFromTrigger(view));
        return trigger;
    }

    public void onViewTapped(View view) {
        if (!isDevelopEnabled()) {
            resetTapState();
            return;
        }
        if (view == null) {
            resetTapState();
            return;
        }
        if (lastViewId == -1) {
            lastViewId = view.getId();
        }
        // A tap on a different view clears the state and is not counted itself; the following tap
        // starts a fresh count on whichever view it hits.
        if (lastViewId != view.getId()) {
            resetTapState();
            return;
        }
        // Every tap posts another copy of resetRunnable without removing earlier ones. The first
        // copy fires ten seconds after the first counted tap, and resetTapState then removes all
        // pending copies. All ten taps must therefore land within about ten seconds of the first:
        // taps at 0s and 9s give a count of 2, and the reset at 10s sets it back to 0.
        handler.postDelayed(resetRunnable, 10*1000);
        ++tapCount;
        // showDevelopWindow calls resetTapState, so the window opens again only after another ten
        // taps.
        if (tapCount >= 10) {
            // Open develop window!
            showDevelopWindow(view);
        }
    }

    public void showDevelopWindow(View anchorView) {
        CPDevelopWindow pw = new CPDevelopWindow(anchorView.getContext(), anchorView);
        pw.show2();
        resetTapState();
    }

    /**
     * removeCallbacks drops every queued copy of resetRunnable, so no stale reset can clear a
     * count started after this call.
     */
    public void resetTapState() {
        lastViewId = -1;
        tapCount = 0;
        handler.removeCallbacks(resetRunnable);
    }

    public static boolean isLocalDevelopment() {
        return false;
    }

    public static boolean isDevelopEnabled() {
        return false;
    }

    public static ApiHostEnvironment.HostEnvironment getDefaultHostEnvironment() {
        return ApiHostEnvironment.HostEnvironment.PROD;
    }

    /**
     * Stored names go through Enum.valueOf, which is case-sensitive: a stored "UAT" yields UAT,
     * but "uat" or any unknown name throws IllegalArgumentException. That exception is swallowed,
     * so the PROD default is returned.
     */
    public static ApiHostEnvironment.HostEnvironment getHostEnvironment() {
        if (isDevelopEnabled()) {
            String env = RecordHelper.getHostEnvironment();
            if (!TextUtils.isEmpty(env)) {
                try {
                    return ApiHostEnvironment.HostEnvironment.valueOf(env);
                }catch (IllegalArgumentException e) {}
            }
        }
        return getDefaultHostEnvironment();
    }

    /**
     * Each of these checks compares against getHostEnvironment, so with develop mode off all of
     * them except isProdEnvironment return false.
     */
    public static boolean isSitEnvironment() {
        return ApiHostEnvironment.HostEnvironment.SIT == getHostEnvironment();
    }

    public static boolean isUatEnvironment() {
        return ApiHostEnvironment.HostEnvironment.UAT == getHostEnvironment();
    }

    public static boolean isUatRcEnvironment() {
        return ApiHostEnvironment.HostEnvironment.UAT_RC == getHostEnvironment();
    }

    public static boolean isProdEnvironment() {
        return ApiHostEnvironment.HostEnvironment.PROD == getHostEnvironment();
    }

    public static boolean isVipEnvironment() {
        return ApiHostEnvironment.HostEnvironment.VIP == getHostEnvironment();
    }

    public static void storeEnvironmentName(String env) {
        if (!isDevelopEnabled()) return;
        if (TextUtils.isEmpty(env)) return;
        // The stored name is read before being overwritten. If it differs from env in any way,
        // even in letter case, RecordHelper.clearAll runs before the new name is saved; an
        // identical name keeps existing records.
        String preEnv = RecordHelper.getHostEnvironment();
        // reset records if environment changed.
        if (!TextUtils.equals(env, preEnv)) {
            RecordHelper.clearAll();
        }
        RecordHelper.setHostEnvironment(env);
    }

    public static void changeLocale(Context context, String tag) {
        if (!isDevelopEnabled()) return;
        // Checks run in the order secondary, tertiary, primary, and the first match wins; a tag
        // matching none of them saves nothing.
        if (LocaleUtils.isSecondaryLocaleTag(tag)) {
            LegacyLocalChangeHelper.saveLocale(context, LocaleUtils.SECONDARY_LOCALE);
        }else if (LocaleUtils.isTertiaryLocaleTag(tag)) {
            LegacyLocalChangeHelper.saveLocale(context, LocaleUtils.TERTIARY_LOCALE);
        }else if (LocaleUtils.isPrimaryLocaleTag(tag)) {
            LegacyLocalChangeHelper.saveLocale(context, LocaleUtils.PRIMARY_LOCALE);
        }
    }

    public static void setLocale(Context context, Locale locale) {
        if (!isDevelopEnabled()) return;
        LegacyLocalChangeHelper.saveLocale(context, locale);
    }

    public static Locale getLocale(Context context) {
        if (!isDevelopEnabled()) return null;
        return LegacyLocalChangeHelper.loadLocale(context);
    }

    public static void recordEvent(String pairA) {
        if (isDevelopEnabled()) {
            RecordHelper.setDeviceManufacturer(pairA);
        }
    }

    public static void recordEntry(String key) {
        if (isDevelopEnabled()) {
            RecordHelper.setOperatorId(key);
        }
    }

    public static void recordAction(String pairB) {
        if (isDevelopEnabled()) {
            RecordHelper.setDeviceModel(pairB);
        }
    }

    public static void recordPair(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;
        if (isDevelopEnabled()) {
            RecordHelper.putValue(key, value);
        }
    }

    /**
     * Saves the region only outside PROD and only if it exactly matches an entry in
     * RegionIdentifier.SUPPORTED_REGIONS.
     */
    public static void recordRegionIfSupported(String regionName) {
        if (!isDevelopEnabled()) return;
        // isProdEnvironment reads the stored host environment, so a region is saved only after a
        // non-PROD name has been stored through storeEnvironmentName.
        if (isProdEnvironment()) return;
        if (TextUtils.isEmpty(regionName)) return;
        boolean contained = false;
        for (String region : RegionIdentifier.SUPPORTED_REGIONS) {
            if (TextUtils.equals(region, regionName)) {
                contained = true;
                break;
            }
        }
        if (contained) {
            RecordHelper.setRegion(regionName);
        }
    }

    public static void setFlag(boolean flag) {
        if (isDevelopEnabled()) {
            RecordHelper.setStetho(flag);
        }
    }

    public static void recordValue(String value) {
        if (isDevelopEnabled()) {
            RecordHelper.setFakeVersionCodeForUpgrade(value);
        }
    }

    public static String getRecordValue() {
        if (isDevelopEnabled()) {
            return RecordHelper.getBillingPauseState();
        }
        return null;
    }

    public static String getRecordedKey() {
        if (isDevelopEnabled()) {
            return RecordHelper.getDeviceManufacturer();
        }
        return null;
    }

    public static String getRecordedPrimary() {
        if (isDevelopEnabled()) {
            return RecordHelper.getDeviceModel();
        }
        return null;
    }

    public static String getRecordedSecondary() {
        if (isDevelopEnabled()) {
            return RecordHelper.getOperatorId();
        }
        return null;
    }

    public static String getRecordedRegion() {
        if (isDevelopEnabled()) {
            // A region stored earlier stays hidden while the environment is PROD.
            if (isProdEnvironment()) return null;
            return RecordHelper.getRegion();
        }
        return null;
    }

    public static String getRecordedDeviceId() {
        if (isDevelopEnabled()) {
            return RecordHelper.getFakeVersionCodeForUpgrade();
        }
        return null;
    }

    public static boolean isRecordEnabled() {
        if (isDevelopEnabled()) {
            return RecordHelper.isBlockBillingBackgroundAutoRestore();
        }
        return false;
    }

    /**
     * Unlike the string getters, this falls back to Boolean.FALSE rather than null, so unboxing
     * the result with develop mode off does not throw.
     */
    public static Boolean getRecordedFlag() {
        if (isDevelopEnabled()) {
            return RecordHelper.isStetho();
        }
        return Boolean.FALSE;
    }

    public static void setRecordValue(String value) {
        if (isDevelopEnabled()) {
            RecordHelper.setBillingPauseState(value);
        }
    }

    public static void setRecordFlag(boolean flag) {
        if (isDevelopEnabled()) {
            RecordHelper.setBlockBillingBackgroundAutoRestore(flag);
        }
    }

    /// private implement //////////////////////////////////////
    private void openDevelopWindowFromTrigger(View anchorView) {
        // Routes the key-sequence trigger through the same path as the tap gesture, so tap state
        // is reset after the window opens either way.
        showDevelopWindow(anchorView);
    }
}
