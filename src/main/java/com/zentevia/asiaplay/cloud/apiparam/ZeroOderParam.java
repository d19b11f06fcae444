/*
 * Three strings sent as bindingId, isShown and Payment_Channel_Code; each starts non-null, so Gson
 * writes all three keys even when none is assigned.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import com.google.gson.annotations.SerializedName;

public class
ZeroOderParam {

    @SerializedName("bindingId")
    public String bindingId = "";
    @SerializedName("isShown")
    public String isShown = "";
    @SerializedName("Payment_Channel_Code")
    public String paymentChannelCode = "";

}
