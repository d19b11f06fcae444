/*
 * Describes a purchase to restore by its order, payment method, price plan key and program, with
 * the payment-method details nested as parameters.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import com.google.gson.annotations.SerializedName;

public class RestorePurchaseInput {

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("parameters")
    public PaymentMethodParametersInput parameters;

    @SerializedName("paymentMethodId")
    public String paymentMethodId;

    @SerializedName("pricePlanKey")
    public String pricePlanKey;

    @SerializedName("programId")
    public String programId;
}
