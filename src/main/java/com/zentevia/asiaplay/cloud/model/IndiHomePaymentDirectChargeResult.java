/*
 * Gson result holder for a direct-charge response, reading "orderId", "indihomeNumber" and
 * "result" as strings.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

public class IndiHomePaymentDirectChargeResult {
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("indihomeNumber")
    public String indihomeNumber;
    @SerializedName("result")
    public String result;
}
