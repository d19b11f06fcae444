/*
 * Gson model of video details (bitrate, resolution and subtitle language), all kept as strings and
 * nested under the video key of DeviceProperties.
 */
package com.zentevia.vcms.model3;

import com.google.gson.annotations.SerializedName;

public class VideoProperties {
    @SerializedName("bitrate")
    public String bitrate;
    @SerializedName("resolution")
    public String resolution;
    @SerializedName("subtitleLang")
    public String subtitleLang;

    @Override
    public String toString() {
        return "VideoProperties{" +
                "bitrate='" + bitrate + '\'' +
                ", resolution='" + resolution + '\'' +
                ", subtitleLang='" + subtitleLang + '\'' +
                '}';
    }
}
