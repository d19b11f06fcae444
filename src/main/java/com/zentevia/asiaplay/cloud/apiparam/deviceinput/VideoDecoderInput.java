/*
 * Describes one video decoder: its name, hardware and secure flags, supported profile-level pairs,
 * resolution, HDR formats, frame rate and bit rate. It uses the enums in DisplayInputEnumDef, so
 * decoder and display entries share the same constant names.
 */
package com.zentevia.asiaplay.cloud.apiparam.deviceinput;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class
        VideoDecoderInput {
    @SerializedName("decoder")
    public String decoder;
    @SerializedName("isHardwareAccelerated")
    public boolean isHardwareAccelerated;
    @SerializedName("profileLevels")
    public List<ProfileLevelInput> profileLevels;
    @SerializedName("resolution")
    public DisplayInputEnumDef.ResolutionValue resolution;
    @SerializedName("secure")
    public boolean secure;
    @SerializedName("frameRate")
    public String frameRate;
    @SerializedName("hdrs")
    public List<DisplayInputEnumDef.HDRValue> hdrs;
    @SerializedName("mimeType")
    public String mimeType;
    @SerializedName("maxBitRate")
    public String maxBitRate;
}
