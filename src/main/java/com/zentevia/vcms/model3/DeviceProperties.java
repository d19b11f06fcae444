/*
 * Gson model of device state reported in a watch log detail, with nested video and audio details.
 * Each SerializedName fixes the JSON key, so renaming a Java field leaves the wire format
 * unchanged.
 */
package com.zentevia.vcms.model3;

import com.google.gson.annotations.SerializedName;

public class DeviceProperties {
    @SerializedName("hdcp")
    public String hdcp;
    @SerializedName("bandwidth")
    public String bandwidth;
    @SerializedName("delayTime")
    public String delayTime;
    @SerializedName("bufferCounts")
    public int bufferCounts;
    @SerializedName("video")
    public VideoProperties video;
    @SerializedName("audio")
    public AudioProperties audio;

    /**
     * Nested video and audio print through their own toString, and null fields print as null.
     */
    @Override
    public String toString() {
        return "DeviceProperties{" +
                "hdcp='" + hdcp + '\'' +
                ", bandwidth='" + bandwidth + '\'' +
                ", delayTime='" + delayTime + '\'' +
                ", bufferCounts=" + bufferCounts +
                ", video=" + video +
                ", audio=" + audio +
                '}';
    }
}
