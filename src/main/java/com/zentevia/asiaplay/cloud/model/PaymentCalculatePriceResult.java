/*
 * Carries a calculated price as an int, which stays 0 when the JSON has no price key.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

public class PaymentCalculatePriceResult {

    @SerializedName("price")
    public int price;
}
