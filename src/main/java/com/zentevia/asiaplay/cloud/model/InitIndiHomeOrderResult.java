/*
 * Gson result holder that reads the JSON key "mobile" as a string.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

public class InitIndiHomeOrderResult {
    @SerializedName("mobile")
    public String mobile;
}
