/*
 * Reports the playback framework and player kit versions from BuildConfig; getFrameworkInfo joins
 * them as "ExoPlayerLib/" plus the framework version.
 */
package com.zentevia.asiaplayplayerkit;

public class PlayerVersion {

    public static String getFramework() {
        return "ExoPlayerLib";
    }

    public static String getFrameworkVersion() {
        return BuildConfig.EXO_VERSION;
    }

    public static String getFrameworkInfo() {
        return getFramework() + "/" + getFrameworkVersion();
    }

    public static int getVersionCode() {
        return BuildConfig.PLAYER_VERSION_CODE;
    }

    public static String getVersionName() {
        return BuildConfig.PLAYER_VERSION_NAME;
    }

}
