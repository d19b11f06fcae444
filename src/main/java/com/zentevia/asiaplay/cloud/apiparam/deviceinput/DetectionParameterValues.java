/*
 * Root of the device capability report: it groups device info, display values and the lists of
 * video and audio decoders, each under its annotated key.
 */
package com.zentevia.asiaplay.cloud.apiparam.deviceinput;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetectionParameterValues {
    @SerializedName("device")
    public DeviceInfoInput device;
    @SerializedName("display")
    public DisplayInput display;
    @SerializedName("videoDecoders")
    public List<VideoDecoderInput> videoDecoders;
    @SerializedName("audioDecoders")
    public List<AudioDecoderInput> audioDecoders;
}
