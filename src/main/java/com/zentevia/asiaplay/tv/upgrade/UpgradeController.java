/*
 * Checks a remote JSON config for a newer build and then drives the upgrade prompt and the
 * hand-off to a store, an APK download or an install. checkForUpgrade fetches the config with
 * OkHttp, picks the first entry whose productType matches this environment and, inside it, the
 * detail for this device's group, then passes that detail, possibly null, to dispatchUpgrade.
 * Broadband-operator devices ask IndiHomeMarketAppInfoHelper for a behavior, while other devices
 * compare version codes locally. Both paths end in UpgradeRemindDialog, in launching a store
 * activity, or in starting UpgradeService. Outcomes go to the UpgradeCallback, and onError is also
 * used for plain "no upgrade to offer" results, always with null arguments except for network
 * failures.
 */
package com.zentevia.asiaplay.tv.upgrade;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.api.IndiHomeMarketAppInfoHelper;
import com.zentevia.asiaplay.tv.develop.DevelopController;
import com.zentevia.asiaplay.tv.device.DeviceRecognizer;
import com.zentevia.asiaplay.tv.dialog.UpgradeRemindDialog;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener;
import com.zentevia.asiaplay.tv.model.Upgrade;
import com.zentevia.asiaplay.tv.model.UpgradeDetail;
import com.zentevia.asiaplay.tv.service.UpgradeService;
import com.zentevia.asiaplay.tv.utils.ExternalStorageUtils;
import com.zentevia.asiaplay.tv.utils.FeatureModule;
import com.zentevia.asiaplay.tv.utils.GenericOkHttpHolder;
import com.zentevia.asiaplay.xl.tv.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

/**
 * Each instance holds its own callback and environment settings and no mutable state, so
 * checkForUpgrade can be called more than once on the same controller.
 */
public class UpgradeController {
    private static final String TAG = UpgradeController.class.getSimpleName();
    /**
     * Held weakly so that a pending network request does not keep the activity alive;
     * dispatchUpgrade reads it again before any UI work.
     */
    private final WeakReference<FragmentActivity> activityRef;
    /**
     * Chosen once in the constructor from DevelopController, so a controller never switches
     * between the production and test configs after it is built.
     */
    private final String configUrl;
    /**
     * Must equal an entry's productType in the fetched config exactly (TextUtils.equals), or no
     * upgrade detail is found and the check ends as "no upgrade".
     */
    private final String productType;
    private final UpgradeCallback callback;

    /**
     * The callback may be null; every call site checks it before use.
     */
    public UpgradeController(FragmentActivity activity, UpgradeCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
        // The config URL and productType are picked as a pair, so the test config is always
        // matched against the test product type.
        if (DevelopController.isProdEnvironment()) {
            this.configUrl = "https://appupdates.vendor.example/stb/upgrade.json";
            this.productType = "android tv";
        } else {
            this.configUrl = "https://appupdates.vendor.example/stb/upgrade_uat.json";
            this.productType = "android tv test";
        }
    }

    /**
     * Returns at once; the result arrives later on OkHttp's callback thread through the callback.
     */
    public void checkForUpgrade() {
        // When the feature is turned off, no request is made and callers see the same
        // onError(null, null) that they get for "no upgrade".
        if (FeatureModule.isUpgradeUnsupported()) {
            CPLog.debugValue(TAG, "NotSupportUpgradeModule");
            if (this.callback != null) {
                this.callback.onError(null, null);
            }
            return;
        }

        // Uses the shared client from GenericOkHttpHolder, so its timeouts and interceptors apply
        // to this request.
        Request.Builder builder = new Request.Builder().url(configUrl);
        GenericOkHttpHolder.INSTANCE.getOkHttpClient()
                .newCall(builder.build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        if (callback != null) {
                            callback.onError(null, e);
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) throws IOException {
                        // A non-2xx status or a missing body counts as a failure, but without an
                        // exception, unlike onFailure.
                        if (!response.isSuccessful() || response.body() == null) {
                            if (callback != null) {
                                callback.onError(null, null);
                            }
                            return;
                        }
                        // Lines are joined without separators, which is enough for JSON because
                        // line breaks there are only whitespace.
                        try (InputStream inputStream = response.body().byteStream();
                             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                            StringBuilder sb = new StringBuilder();
                            String temp;
                            while ((temp = reader.readLine()) != null) {
                                sb.append(temp);
                            }
                            // The try-with-resources block also closes the stream; this earlier
                            // close lets the connection go before parsing starts.
                            response.body().close();

                            String str = sb.toString();
                            CPLog.debugValue(TAG, "Upgrade Config = " + str);
                            Gson gson = new Gson();
                            // A body that is not a JSON object, or one that has no "datas" array,
                            // throws here or at size(), and the catch below turns that into
                            // onError.
                            JsonArray jsonArray = JsonParser.parseString(str).getAsJsonObject().getAsJsonArray("datas");
                            UpgradeDetail upgradeDetail = null;
                            // Entries are scanned in order, and the first entry with a matching
                            // productType decides the result.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                Upgrade upgrade = null;
                                // init() runs on each parsed entry; an entry that fails to map or
                                // to init is treated as null and skipped, so one bad entry does
                                // not stop the scan.
                                try {
                                    upgrade = gson.fromJson(jsonArray.get(i), Upgrade.class).init();
                                } catch (Exception e) {
                                    // skip entries that fail to parse
                                }

                                // The break after the inner loop stops the scan at the first
                                // matching productType even when none of its details fit this
                                // device's group. For example, if two entries both have
                                // productType "android tv" and only the second lists this group,
                                // upgradeDetail stays null.
                                if (upgrade != null && TextUtils.equals(productType, upgrade.productType)) {
                                    for (UpgradeDetail detail : upgrade.details) {
                                        // The device group comes from DeviceRecognizer, and the
                                        // first detail with an equal group wins.
                                        if (TextUtils.equals(DeviceRecognizer.getGroup(), detail.group)) {
                                            upgradeDetail = detail;
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            // Runs inside the try block, so a RuntimeException thrown during
                            // dispatch, including from dialog setup, is also reported as
                            // onError(null, null).
                            dispatchUpgrade(upgradeDetail);
                        } catch (IOException | RuntimeException e) {
                            // The caught exception is dropped, so parse errors reach the callback
                            // with the same null arguments as "no upgrade".
                            if (callback != null) {
                                callback.onError(null, null);
                            }
                        }
                    }
                });
    }

    /**
     * setup behavior for IndiHome and non-IndiHome devices
     *
     * @param upgradeDetail target upgrade detail
     */
    private void dispatchUpgrade(UpgradeDetail upgradeDetail) {
        // get() returns null once the activity has been collected; PageLifeUtils decides whether
        // the activity is still usable.
        FragmentActivity activity = this.activityRef.get();
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            if (this.callback != null) {
                this.callback.onError(null, null);
            }
            return;
        }

        // Copied to a local variable so that the lambdas and listeners below capture only the
        // callback and not the controller.
        final UpgradeCallback callback = this.callback;
        // Operator devices let IndiHomeMarketAppInfoHelper decide; all other devices use the
        // version-code rules in getUpgradeType.
        if (DeviceRecognizer.isBroadbandOperator()) {
            resolveUpgradeBehavior(upgradeDetail, activity, callback);
        } else {
            handleLegacyUpgrade(upgradeDetail, activity, callback);
        }
    }

    /**
     * The disposable that subscribe returns is not kept, so nothing cancels the lookup if the
     * activity goes away first.
     */
    private void resolveUpgradeBehavior(final UpgradeDetail upgradeDetail, final FragmentActivity activity, final UpgradeCallback callback) {
        String packageName = activity.getApplicationContext().getPackageName();
        int apiLevel = Build.VERSION.SDK_INT;
        // The same fixed value 411 that getUpgradeType compares against.
        int appVersionCode = 411;

        // The helper gets the package name, the SDK level, the fixed code and the detail, which
        // may be null; its behavior or its error is routed to one of the two methods below.
        IndiHomeMarketAppInfoHelper.getUpgradeBehavior(packageName, apiLevel, appVersionCode, upgradeDetail)
                .subscribe(behavior -> handleUpgradeBehavior(activity, upgradeDetail, callback, behavior),
                        error -> onBehaviorError(callback, error));
    }

    /**
     * FORCE skips the dialog and opens the store right away, SOFT shows the dialog, and any other
     * behavior clears earlier downloads and ends as onError.
     */
    private static void handleUpgradeBehavior(FragmentActivity activity, UpgradeDetail upgradeDetail, UpgradeCallback callback, IndiHomeMarketAppInfoHelper.UpgradeBehavior behavior) throws Throwable {
        if (behavior == IndiHomeMarketAppInfoHelper.UpgradeBehavior.FORCE) {
            openUseeStoreComponents(activity, upgradeDetail);
            if (callback != null) {
                callback.onUpgradeCompleted();
            }
        } else if (behavior == IndiHomeMarketAppInfoHelper.UpgradeBehavior.SOFT) {
            // Only SOFT reaches the dialog from this path, so the dialog's FORCE handling applies
            // only to legacy devices.
            int upgradeType = UpgradeType.SOFT;
            showUpgradeDialog(activity, upgradeType, upgradeDetail, callback);
        } else {
            // Removes downloaded files that are no longer needed because no upgrade will happen,
            // then reports "nothing to do" through onError.
            ExternalStorageUtils.clearDownloads(activity.getApplicationContext());
            if (callback != null) {
                callback.onError(null, null);
            }
        }
    }

    /**
     * The throwable is dropped; the callback cannot tell a failed lookup apart from "no upgrade".
     */
    private static void onBehaviorError(UpgradeCallback callback, Throwable throwable) throws Throwable {
        if (callback != null) {
            callback.onError(null, null);
        }
    }

    /**
     * Non-operator path: the upgrade type is computed locally from the detail's version codes.
     */
    private void handleLegacyUpgrade(UpgradeDetail upgradeDetail, FragmentActivity activity, UpgradeCallback callback) {
        int upgradeType = getUpgradeType(upgradeDetail);

        CPLog.debugValue(TAG, "UpgradeType = " + upgradeType);
        // FORCE and SOFT both show the dialog; the type only changes what the dialog's buttons
        // report.
        switch (upgradeType) {
            case UpgradeType.FORCE:
                showUpgradeDialog(activity, upgradeType, upgradeDetail, callback);
                break;

            case UpgradeType.SOFT:
                showUpgradeDialog(activity, upgradeType, upgradeDetail, callback);
                break;

            // KEEP also covers a null detail and codes that are not numbers, since getUpgradeType
            // maps both to KEEP.
            case UpgradeType.KEEP:
            default:
                ExternalStorageUtils.clearDownloads(activity.getApplicationContext());
                if (callback != null) {
                    callback.onError(null, null);
                }
                break;
        }
    }

    /**
     * Static, so the listener captures only the arguments passed in; the activity is used only for
     * strings, analytics and its FragmentManager.
     */
    private static void showUpgradeDialog(FragmentActivity activity, int upgradeType, UpgradeDetail upgradeDetail, UpgradeCallback callback) {
        // Guards direct callers as well; KEEP or a missing detail means nothing to show, and this
        // is reported as dismissed rather than as an error.
        if (upgradeType == UpgradeType.KEEP || upgradeDetail == null) {
            if (callback != null) {
                callback.onUpgradeDismissed();
            }
            return;
        }

        // Stays null for any other type, which skips the page-view event.
        String pageName = null;
        if (UpgradeType.FORCE == upgradeType) {
            pageName = "ForcedUpdate";
        } else if (UpgradeType.SOFT == upgradeType) {
            pageName = "SoftUpgrade";
        }

        if (!TextUtils.isEmpty(pageName)) {
            AnalyticsTracker.getInstance().trackPageView(activity, pageName);
        }

        // The dialog's only version input is versionName; the URL and codes stay in this listener.
        final UpgradeRemindDialog upgradeRemindDialog = UpgradeRemindDialog.newInstance();
        upgradeRemindDialog.setVersion(upgradeDetail.versionName);
        // The argument order matters: the cancel label is passed before the confirm label, and the
        // listener's positive and negative methods are wired to match this order.
        upgradeRemindDialog.showWithButtons(activity.getSupportFragmentManager(),
                true,
                "",
                activity.getString(R.string.upgrade_dialog_message),
                activity.getString(R.string.upgrade_dialog_cancel_btn),
                activity.getString(R.string.upgrade_dialog_upgrade_confirm_btn), new IPopupDialogWith2ButtonsListener() {
                    // The button that declines the upgrade: under FORCE it still reports
                    // onUpgradeCompleted, otherwise onUpgradeDismissed.
                    @Override
                    public void onPositiveClick() {
                        AnalyticsTracker.getInstance().trackScreen(activity, "MaybeLaterClick");
                        // The callback alone decides what a declined forced upgrade means; this
                        // method opens no store and starts no download.
                        if (UpgradeType.FORCE == upgradeType) {
                            if (callback != null) {
                                callback.onUpgradeCompleted();
                            }
                        } else {
                            if (callback != null) {
                                callback.onUpgradeDismissed();
                            }
                        }
                    }

                    // The button that accepts the upgrade: it routes by device type and then by
                    // the form of appUrl.
                    @Override
                    public void onNegativeClick() {
                        AnalyticsTracker.getInstance().trackScreen(activity, "UpgradeNowClick");
                        // Operator devices always go to the store components, whatever appUrl
                        // contains.
                        if (DeviceRecognizer.isBroadbandOperator()) {
                            openUseeStore(activity, upgradeDetail);
                            if (callback != null) {
                                callback.onUpgradeCompleted();
                            }
                            return;
                        }

                        String appUrl = upgradeDetail.appUrl;

                        if (!TextUtils.isEmpty(appUrl)) {
                            // Direct APK links are downloaded and installed by the upgrade service
                            if ((appUrl.contains("http://") || appUrl.contains("https://")) && appUrl.contains(".apk")) {
                                // A null path means the APK file is not on local storage yet, so
                                // it is downloaded; otherwise the existing file is installed.
                                String path = ExternalStorageUtils.getFilePath(activity, upgradeDetail.getAPKFileName());

                                // Neither APK branch calls the callback from this listener.
                                if (path == null) {
                                    startApkDownload(activity, upgradeDetail);
                                } else {
                                    startApkInstall(activity, upgradeDetail);
                                }
                            } else if (appUrl.contains("market://")) {
                                // Play-style market links try any listed target components, then
                                // the Play Store, and finally the Play web page.
                                openMarketUrl(activity, upgradeDetail);
                                if (callback != null) {
                                    callback.onUpgradeCompleted();
                                }
                            } else {
                                // Any other non-empty URL is opened through the listed components
                                // or an implicit VIEW intent.
                                openStoreUrl(activity, upgradeDetail);
                                if (callback != null) {
                                    callback.onUpgradeCompleted();
                                }
                            }
                        } else {
                            // An empty appUrl cannot be acted on, so the tap counts as dismissed.
                            if (callback != null) {
                                callback.onUpgradeDismissed();
                            }
                        }
                    }

                    // Closing the dialog without a button is handled like the decline button,
                    // including the FORCE case.
                    @Override
                    public void onDialogDismiss() {
                        // Calls the same method directly, so a dismissal also logs the
                        // "MaybeLaterClick" event.
                        onPositiveClick();
                    }
                });
    }

    /**
     * Thin wrappers that keep the click handler readable; each one forwards its arguments
     * unchanged.
     */
    private static void startApkDownload(Context context, UpgradeDetail upgradeDetail) {
        sendDownloadBroadcast(context, upgradeDetail);
    }

    private static void startApkInstall(Context context, UpgradeDetail upgradeDetail) {
        sendInstallBroadcast(context, upgradeDetail);
    }

    private static void openMarketUrl(Context context, UpgradeDetail upgradeDetail) {
        openGooglePlay(context, upgradeDetail);
    }

    private static void openStoreUrl(Context context, UpgradeDetail upgradeDetail) {
        openMarketStore(context, upgradeDetail);
    }

    private static void openUseeStore(Context context, UpgradeDetail upgradeDetail) {
        openUseeStoreComponents(context, upgradeDetail);
    }

    /**
     * The alarm is set first, then the intent carrying the action and the detail is delivered as
     * the service's start command.
     */
    private static void sendDownloadBroadcast(Context context, UpgradeDetail upgradeDetail) {
        // Any alarm already set for the service is cancelled and set again by this call before the
        // explicit start below.
        scheduleUpgradeService(context);

        Intent intent = new Intent("com.zentevia.asiaplay.tv.tool.upgradetool.action.download");
        intent.setPackage(context.getPackageName());
        // The cast requires UpgradeDetail to implement Parcelable; otherwise a ClassCastException
        // is thrown here.
        intent.putExtra("detail", (Parcelable) upgradeDetail);
        // Sent as the service's start command: a broadcast sent now would reach no receiver while
        // the service is still being created.
        context.startService(intent.setClass(context, UpgradeService.class));
    }

    /**
     * Compares the fixed level 411 with both codes, checking force first. For example,
     * forceVersionCode "400" and versionCode "450" give 411 < 400 false and 411 < 450 true, so the
     * result is SOFT; with "500" as forceVersionCode the result is FORCE.
     */
    private static int getUpgradeType(UpgradeDetail upgradeDetail) {
        // A missing detail or URL means there is nothing to offer, which is why the dialog and
        // both store paths can rely on a non-empty appUrl after this check.
        if (upgradeDetail == null || TextUtils.isEmpty(upgradeDetail.appUrl)) {
            return UpgradeType.KEEP;
        }

        // Integer.parseInt throws NumberFormatException on null, empty or non-numeric strings, so
        // all of these fall through to KEEP.
        try {
            int forceLevel = Integer.parseInt(upgradeDetail.forceVersionCode);
            int softLevel = Integer.parseInt(upgradeDetail.versionCode);
            int nowLevel = 411;

            // Equal levels count as current: strict "<" means a code of exactly 411 is KEEP.
            if (nowLevel < forceLevel) {
                return UpgradeType.FORCE;
            } else if (nowLevel < softLevel) {
                return UpgradeType.SOFT;
            } else {
                return UpgradeType.KEEP;
            }
        } catch (NumberFormatException e) {
            return UpgradeType.KEEP;
        }
    }

    /**
     * Same as sendDownloadBroadcast except for the install action.
     */
    private static void sendInstallBroadcast(Context context, UpgradeDetail upgradeDetail) {
        scheduleUpgradeService(context);

        Intent intent = new Intent("com.zentevia.asiaplay.tv.tool.upgradetool.action.install");
        intent.setPackage(context.getPackageName());
        intent.putExtra("detail", (Parcelable) upgradeDetail);
        // Sent as the service's start command: a broadcast sent now would reach no receiver while
        // the service is still being created.
        context.startService(intent.setClass(context, UpgradeService.class));
    }

    /**
     * The fallbacks run in order and stop at the first activity that starts: listed target
     * components, then the Play Store app found by package name, then any handler of the implicit
     * intent, and finally the Play web page.
     */
    private static void openGooglePlay(Context context, UpgradeDetail upgradeDetail) {
        CPLog.debugValue(TAG, "OpenGooglePlay");
        String appUrl;
        // A non-market appUrl is replaced by a market link for this app's own package, so this
        // method always opens a market URI.
        if (upgradeDetail != null && !TextUtils.isEmpty(upgradeDetail.appUrl) && upgradeDetail.appUrl.contains("market://")) {
            appUrl = upgradeDetail.appUrl;
        } else {
            appUrl = "market://details?id=" + context.getPackageName();
        }
        // Only targets with both a package and a class name become components; the others are
        // skipped without notice.
        List<ComponentName> targetComponentNamesList = new ArrayList<>();

        if (upgradeDetail != null && upgradeDetail.targets != null) {
            for (UpgradeDetail.Target target : upgradeDetail.targets) {
                if (!TextUtils.isEmpty(target.packageName) && !TextUtils.isEmpty(target.className)) {
                    targetComponentNamesList.add(new ComponentName(target.packageName, target.className));
                }
            }
        }

        // A failed start on one component is swallowed and the next one is tried.
        for (ComponentName componentName : targetComponentNamesList) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
            if (componentName != null && !TextUtils.isEmpty(componentName.getPackageName()) && !TextUtils.isEmpty(componentName.getClassName())) {
                CPLog.debugValue(TAG, "OpenGooglePlay:: with component: " + componentName.getClassName());
                intent.setComponent(componentName);
                try {
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                }
            }
        }

        // Queried without flags, so every activity that can handle the URI is listed, not only
        // default ones.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);

        for (ResolveInfo info : list) {
            // "com.android.vending" is the Play Store's package; a listed activity from that
            // package gets the explicit component and the flags below.
            if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ComponentName component = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                // FLAG_ACTIVITY_NEW_TASK is required when the context is not an activity; the
                // other flags bring an existing store task to the front in a clean state.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(component);
                try {
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                }
            }
        }

        // Only ActivityNotFoundException leads to the web fallback; other exceptions from this
        // start are not caught here.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
        } catch (ActivityNotFoundException e) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);

                // Always points at this app's own listing, not at appUrl.
                String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                browserIntent.setData(Uri.parse(url));
                context.startActivity(browserIntent);
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Returns without any effect when there is no URL; the caller reports onUpgradeCompleted
     * either way.
     */
    private static void openMarketStore(@NonNull Context context, UpgradeDetail upgradeDetail) {
        if (upgradeDetail == null || TextUtils.isEmpty(upgradeDetail.appUrl)) {
            return;
        }

        // Built the same way as in openGooglePlay: only fully named targets are kept.
        List<ComponentName> targetComponentNamesList = new ArrayList<>();
        if (upgradeDetail.targets != null) {
            for (UpgradeDetail.Target target : upgradeDetail.targets) {
                if (!TextUtils.isEmpty(target.packageName) && !TextUtils.isEmpty(target.className)) {
                    targetComponentNamesList.add(new ComponentName(target.packageName, target.className));
                }
            }
        }

        // Each component gets a fresh intent, so a component set on a failed attempt does not
        // carry over.
        for (ComponentName componentName : targetComponentNamesList) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeDetail.appUrl));
            if (componentName != null && !TextUtils.isEmpty(componentName.getPackageName()) && !TextUtils.isEmpty(componentName.getClassName())) {
                CPLog.debugValue(TAG, "openMarketStore:: with component: " + componentName.getClassName());
                intent.setComponent(componentName);
                try {
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                }
            }
        }

        // Last resort: any app that handles the URI; failures are swallowed.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeDetail.appUrl)));
        } catch (Exception e) {
        }
    }

    /**
     * The detail may be null: then there are no targets and appUrl stays null, and tryStartStore
     * substitutes this app's market link.
     */
    private static void openUseeStoreComponents(@NonNull Context context, @Nullable UpgradeDetail upgradeDetail) {
        CPLog.debugValue(TAG, "openUSEEStore");
        List<ComponentName> targetComponentNamesList = new ArrayList<>();

        // Stays null when upgradeDetail is null, and is left for tryStartStore to fill in.
        String appUrl = null;
        if (upgradeDetail != null) {
            appUrl = upgradeDetail.appUrl;
            if (upgradeDetail.targets != null) {
                for (UpgradeDetail.Target target : upgradeDetail.targets) {
                    if (!TextUtils.isEmpty(target.packageName) && !TextUtils.isEmpty(target.className)) {
                        targetComponentNamesList.add(new ComponentName(target.packageName, target.className));
                    }
                }
            }
        }

        //default start store
        targetComponentNamesList.add(new ComponentName("", ""));

        // Stops at the first successful start; if every attempt fails, nothing is reported.
        for (ComponentName componentName : targetComponentNamesList) {
            if (tryStartStore(context, componentName, appUrl)) {
                break;
            }
        }
    }

    /**
     * Returns true only when startActivity did not throw, which lets the caller move on to the
     * next candidate.
     */
    private static boolean tryStartStore(@NonNull Context context, ComponentName componentName, String appUrl) {
        Intent intent = new Intent();
        // Blank names leave the intent implicit, which is how the placeholder added last in
        // openUseeStoreComponents becomes a plain VIEW attempt.
        if (componentName != null && !TextUtils.isEmpty(componentName.getPackageName()) && !TextUtils.isEmpty(componentName.getClassName())) {
            CPLog.debugValue(TAG, "openUSEEStore:: with component: " + componentName.getClassName());
            intent.setComponent(componentName);
        }
        // CATEGORY_BROWSABLE limits matches to activities that accept browsable links.
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // This reassignment runs on every attempt but gives the same URI each time, because appUrl
        // is a parameter.
        appUrl = TextUtils.isEmpty(appUrl)
                ? "market://details?id=" + context.getPackageName()
                : appUrl;
        // Parsed with Uri.parse, which does no validation; a malformed string only fails when the
        // start is attempted.
        intent.setData(Uri.parse(appUrl));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Hands the service start to AlarmManager as well as the direct startService call.
     */
    private static void scheduleUpgradeService(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, UpgradeService.class);

        // FLAG_IMMUTABLE exists from API 23 (M) and is required from API 31, so it is added only
        // where the platform supports it.
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_CANCEL_CURRENT;
        }

        // Request code 0 with this explicit intent always yields the same PendingIntent identity,
        // and FLAG_CANCEL_CURRENT replaces any earlier one.
        PendingIntent alarmIntent = PendingIntent.getService(context, 0, intent, flags);

        // Clears an alarm left by an earlier call before setting the new one; a trigger time of 0
        // elapsed-realtime is already past, so the alarm fires as soon as it is set.
        alarmMgr.cancel(alarmIntent);

        // Start the upgrade service right away
        alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0, alarmIntent);
    }

    /**
     * Plain int constants ordered KEEP < SOFT < FORCE; they are compared only with == and switch
     * cases, never by size.
     */
    private static class UpgradeType {
        public static final int FORCE = 2;
        public static final int SOFT = 1;
        public static final int KEEP = 0;
    }
}
