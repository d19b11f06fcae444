/*
 * Builds the two User-Agent parts; every returned string, including the package-only fallback,
 * passes through HttpUtils.encodeHeader first.
 */
package com.zentevia.asiaplay.cloud.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The app and device descriptions the service generators send in the User-Agent header.
 */
public class AppInfoUtils {

    /**
     * "package/versionName", for example "com.zentevia.asiaplay.xl.tv/4.1.1"; the package name
     * alone when the version cannot be read.
     */
    public static String getAppInfo(Context context) {
        String packageName = context.getPackageName();
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // versionName can be absent from the package, which also leads to the result with the
            // package name alone.
            if (info.versionName != null) {
                return HttpUtils.encodeHeader(packageName + "/" + info.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls through to the package name alone
        }
        return HttpUtils.encodeHeader(packageName);
    }

    /**
     * "Android release; model", for example "Android 11; BRAVIA 4K".
     */
    public static String getDeviceInfo(String model) {
        // The release is read from the running system on each call, and the model comes from the
        // caller.
        return HttpUtils.encodeHeader("Android " + Build.VERSION.RELEASE + "; " + model);
    }
}
