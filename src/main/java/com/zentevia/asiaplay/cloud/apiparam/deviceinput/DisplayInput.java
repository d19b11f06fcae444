/*
 * Display capabilities: one resolution constant, a list of HDR formats and a list of integer
 * maxFrames values, each under its annotated key.
 */
package com.zentevia.asiaplay.cloud.apiparam.deviceinput;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//app returned display values
public class
        DisplayInput {
    @SerializedName("resolution")
    public DisplayInputEnumDef.ResolutionValue resolution;
    @SerializedName("hdrs")
    public List<DisplayInputEnumDef.HDRValue> hdrs;
    @SerializedName("maxFrames")
    public List<Integer> maxFrames;

}
