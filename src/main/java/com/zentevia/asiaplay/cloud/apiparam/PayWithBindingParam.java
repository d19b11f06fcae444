/*
 * Carries a payment binding id and an order id, each defaulting to an empty string.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import com.google.gson.annotations.SerializedName;

public class PayWithBindingParam {

    @SerializedName("bindingId")
    public String bindingId = "";

    @SerializedName("orderId")
    public String orderId = "";
}
