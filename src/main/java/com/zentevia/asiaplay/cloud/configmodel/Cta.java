/*
 * Gson model for a call to action: its per-language label, an action string and an action URL.
 */
package com.zentevia.asiaplay.cloud.configmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cta {

    @SerializedName("actionTitle")
    @Expose
    public ActionTitle actionTitle;
    @SerializedName("action")
    @Expose
    public String action;
    @SerializedName("actionUrl")
    @Expose
    public String actionUrl;

}
