/*
 * Holds the server base URL for each deployment environment and the relative API paths for
 * Widevine licences and download-to-watch video and token info. Each base ends in a slash and no
 * path starts with one, so plain concatenation of a base and a path gives exactly one separator.
 */
package com.zentevia.asiaplayplayerkit.vcms;

public class VCMSEnvironmentSite {

    public static String getProductionEnvironmentSite() {
        return "https://api.vendor.example/";
    }

    public static String getVIPEnvironmentSite() {
        return "https://vip-api.vendor.example/";
    }

    public static String getSITEnvironmentSite() {
        return "https://sit-api.vendor.example/";
    }

    public static String getUATEnvironmentSite() {
        return "https://uat-api.vendor.example/";
    }

    public static String getUATRCEnvironmentSite() {
        return "https://api.uat-rc.vendor.example/";
    }

    public static String getDRMWidevineLicenseUrlPath() {
        return "api/v1/drm/license/widevine";
    }

    /*
    * DTW
    *
    * */
    public static String getVCMSDownloadVideoInfoUrlPath() {
        return "api/v1/dtw/video_info";
    }

    public static String getVCMSDownloadTokenInfoUrlPath() {
        return "api/v1/dtw/token";
    }
}
