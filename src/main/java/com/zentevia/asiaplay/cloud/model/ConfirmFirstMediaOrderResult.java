/*
 * Gson target holding gatewayOrderId and orderId, read from JSON keys of the same names.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

public class ConfirmFirstMediaOrderResult {
    @SerializedName("gatewayOrderId")
    public String gatewayOrderId;
    @SerializedName("orderId")
    public String orderId;
}
