/*
 * Reply holding a url, read from the upper-case key URL, and a secretData string, both filled by
 * Gson.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

public class PaymentInitializeFoxconnOrderResult {
    @SerializedName("URL")
    public String url;
    @SerializedName("secretData")
    public String secretData;
}
