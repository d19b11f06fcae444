/*
 * Gson-mapped audio details: bitrate and lang are read from JSON keys of the same names and kept
 * as strings.
 */
package com.zentevia.vcms.model3;

import com.google.gson.annotations.SerializedName;

public class AudioProperties {
    @SerializedName("bitrate")
    public String bitrate;

    @SerializedName("lang")
    public String lang;

    @Override
    public String toString() {
        // Nulls show as 'null' in quotes.
        return "AudioProperties{" +
                "bitrate='" + bitrate + '\'' +
                ", lang='" + lang + '\'' +
                '}';
    }
}
