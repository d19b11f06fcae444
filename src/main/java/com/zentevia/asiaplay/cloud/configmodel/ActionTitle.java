/*
 * Gson model holding one action label per language, keyed en, zh-TW and in-ID in JSON.
 */
package com.zentevia.asiaplay.cloud.configmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActionTitle {

    @SerializedName("en")
    @Expose
    public String en;
    @SerializedName("zh-TW")
    @Expose
    public String zhTW;
    @SerializedName("in-ID")
    @Expose
    public String inID;
}
