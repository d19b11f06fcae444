/*
 * Gson result holder that reads the JSON key "newPassword".
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

public class IndiHomeMobileActivationTokenResult {
    @SerializedName("newPassword")
    public String newPassword;
}
