/*
 * Fixed strings for the request layer: one base URL per server environment, and relative API paths
 * meant to be appended to a base. Every base ends in a slash and no path starts with one, so plain
 * concatenation joins them with exactly one slash. The class is marked deprecated and holds no
 * state.
 */
package com.zentevia.asiaplayplayerkit.type;

@Deprecated
public final class EnvironmentConfiguration {

    /**
     * Each environment getter returns a constant base; choosing an environment means choosing
     * which getter to call.
     */
    public static String getPRODVCMSEnvironmentConfiguration() {
        return "https://vcmsapi.example/";
    }
    public static String getSITVCMSEnvironmentConfiguration() {
        return "https://sit-vcmsapi.example/";
    }
    public static String getUATVCMSEnvironmentConfiguration() {
        return "https://uat-vcmsapi.example/";
    }
    public static String getUATRC_VCMSEnvironmentConfiguration() {
        return "https://vcmsapi.uat-rc.example/";
    }
    public static String getVIPVCMSEnvironmentConfiguration() {
        return "https://vip-vcmsapi.example/";
    }

    /**
     * Paths are relative, so the same path works against any of the bases above.
     */
    public static String getVCMSTimelineUrlPath() {
        return "api/v2/stream/player/report/timeline/log";
    }

    public static String getVCMSActionUrlPath() {
        return "api/v2/stream/player/report/action/log";
    }

    public static String getVCMSVideoInfoUrlPath() {
        return "api/v1/stream/cpp/video";
    }

    public static String getVCMSReportIdUrlPath() {
        return "api/v2/stream/player/report";
    }

    public static String getVCMSBUYDRMInfoUrlPath() {
        return "api/v1/drm/license/buydrm";
    }

    public static String getVCMSDownloadTokenInfoUrlPath() {
        return "api/v1/dtw/token";
    }

    public static String getVCMSDownloadVideoInfoUrlPath() {
        return "api/v1/dtw/video_info";
    }

    public static String getVCMSStatusUrlPath() {
        return "api/api/v2/stream/player/report/status";
    }

    public static String getDRMAESLicenseUrlPath() {
        return "api/v1/drm/license/aes";
    }

    public static String getDRMWidevineLicenseUrlPath() {
        return "api/v1/drm/license/widevine";
    }

}
