/*
 * Device capabilities; Gson writes drm as its enum constant name, e.g. WIDEVINE_L1, while cpu and
 * hdcp are free strings.
 */
package com.zentevia.asiaplay.cloud.apiparam.deviceinput;

import com.google.gson.annotations.SerializedName;

public class
        DeviceInfoInput {
    @SerializedName("drm")
    public DisplayInputEnumDef.DRMValue drm;
    @SerializedName("cpu")
    public String cpu;
    @SerializedName("hdcp")
    public String hdcp;
}
