/*
 * One profile and level pair of a video decoder, both kept as strings.
 */
package com.zentevia.asiaplay.cloud.apiparam.deviceinput;

import com.google.gson.annotations.SerializedName;

public class
ProfileLevelInput {
    @SerializedName("profile")
    public String profile;
    @SerializedName("level")
    public String level;
}
