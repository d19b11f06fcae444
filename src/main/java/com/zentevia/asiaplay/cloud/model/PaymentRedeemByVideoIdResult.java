/*
 * Holds only the orderId string that Gson reads from the orderId key.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

public class PaymentRedeemByVideoIdResult {

    @SerializedName("orderId")
    public String orderId;
}
