/*
 * Holds tracking fields as plain strings and builds them through two factories, one for playback
 * events and one for errors. Both factories turn a null argument into an empty string, so their
 * keys are present but empty rather than absent. Fields a factory does not take stay null.
 * customKey05 goes the other way and turns an empty string into null.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import android.text.TextUtils;

public class BITrackParam {
    public String customKey01; // moviePackageId
    public String customKey02; // display title of movie or display subtitle
    public String customKey03; // id of the currently played video
    public String customKey04; // programId_episodeId
    public String customKey05; //string: subid or comma-separated subid
    public String customKey06; //BI ERROR CODE", "HTTP_REQUEST", "HTTP_ERROR_NUM", "ERROR_MSG
    public String customKey11; //String: autoplay normal user skip quit
    public String customKey12; //String: waitTime(milisecond)
    public String customKey13; //TotalStartTime(milisecond) 含buffer、檢查訂單
    public String customKey14; //TotalBufferTime(milisecond)
    public String customKey15; //player type
    public String customKey17; //http error code
    public String customKey18; //error message
    public String customKey19; //fething ID
    public String customKey20; //responseId
    public String deviceId;
    public String territory;

    /**
     * Fills the playback keys, and customKey17 and customKey18 stay null. Argument order differs
     * from field order, because customKey19 and customKey20 come right after customKey15, so
     * callers must match positions with care.
     */
    public static BITrackParam createData(String deviceId, String territory, String customKey01, String customKey02, String customKey03, String customKey04, String customKey05,
                                          String customKey06, String customKey11, String customKey12, String customKey13, String customKey14, String customKey15,
                                          String customKey19, String customKey20) {

        BITrackParam param = new BITrackParam();
        param.deviceId = deviceId;
        param.territory = territory;
        param.customKey01 = customKey01 == null ? "" : customKey01;
        param.customKey02 = customKey02 == null ? "" : customKey02;
        param.customKey03 = customKey03 == null ? "" : customKey03;
        param.customKey04 = customKey04 == null ? "" : customKey04;
        // Unlike its neighbours, an empty or null sub-id becomes null. Passing "" here yields
        // null, while passing null for customKey01 yields "".
        param.customKey05 = TextUtils.isEmpty(customKey05) ? null : customKey05;
        param.customKey06 = customKey06 == null ? "" : customKey06;
        param.customKey11 = customKey11 == null ? "" : customKey11;
        param.customKey12 = customKey12 == null ? "" : customKey12;
        param.customKey13 = customKey13 == null ? "" : customKey13;
        param.customKey14 = customKey14 == null ? "" : customKey14;
        param.customKey15 = customKey15 == null ? "" : customKey15;
        param.customKey19 = customKey19 == null ? "" : customKey19;
        param.customKey20 = customKey20 == null ? "" : customKey20;

        return param;
    }

    /**
     * Fills only the error keys plus device id and territory, so keys 01 to 05 and 11 to 15 stay
     * null. Argument order is not field order: customKey06 comes first and deviceId comes last.
     */
    public static BITrackParam createErrorData(String customKey06, String territory, String customKey20, String customKey17, String customKey18, String customKey19, String deviceId) {
        BITrackParam param = new BITrackParam();
        param.deviceId = deviceId;
        param.territory = territory;
        param.customKey06 = customKey06 == null ? "" : customKey06;
        param.customKey17 = customKey17 == null ? "" : customKey17;
        param.customKey18 = customKey18 == null ? "" : customKey18;
        param.customKey19 = customKey19 == null ? "" : customKey19;
        param.customKey20 = customKey20 == null ? "" : customKey20;
        return param;
    }
}
