/*
 * Gson fills code from the "code" key; getCode returns that text unchanged, null when the key is
 * missing.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the partner notification sent when the app starts; code "0" means the partner took it.
 */
public class NotifyPartnerResponse {
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }
}
