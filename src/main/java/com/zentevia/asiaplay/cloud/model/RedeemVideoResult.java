/*
 * Holds the orderId that Gson reads from the JSON key orderId.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

public class RedeemVideoResult {
    @SerializedName("orderId")
    public String orderId;
}
