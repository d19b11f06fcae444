/*
 * Gson result holder that maps the JSON key "URL" onto the field url.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

public class FoxconnGTCancelPlanUrlResult {
    @SerializedName("URL")
    public String url;
}
