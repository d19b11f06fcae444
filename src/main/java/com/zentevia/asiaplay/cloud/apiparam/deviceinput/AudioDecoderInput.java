/*
 * Describes one audio decoder, an entry of DetectionParameterValues.audioDecoders. The primitive
 * fields serialize as false or 0 when unset, and maxBitRate is a string.
 */
package com.zentevia.asiaplay.cloud.apiparam.deviceinput;

import com.google.gson.annotations.SerializedName;

public class
        AudioDecoderInput {
    @SerializedName("decoder")
    public String decoder;
    @SerializedName("isHardwareAccelerated")
    public boolean isHardwareAccelerated;
    @SerializedName("secure")
    public boolean secure;
    @SerializedName("mimeType")
    public String mimeType;
    @SerializedName("maxBitRate")
    public String maxBitRate;
    @SerializedName("channelCount")
    public int channelCount;
}
