/*
 * Fixed value sets for DRM, HDR format and resolution; Gson writes each constant by its name, so
 * renaming one changes the JSON that is sent.
 */
package com.zentevia.asiaplay.cloud.apiparam.deviceinput;

public class
        DisplayInputEnumDef {
    public enum DRMValue {
        WIDEVINE,
        WIDEVINE_L1,
        WIDEVINE_L2,
        WIDEVINE_L3
    }

    public enum HDRValue {
        HLG,
        HDR_10,
        HDR_10_PLUS,
        DOLBY_VISION
    }

    public enum ResolutionValue {
        HD,
        FHD,
        QHD,
        UHD
    }
}
