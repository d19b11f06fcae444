/*
 * Holds payment-method details (an order id, a package name and a receipt), nested as parameters
 * in the activation and restore inputs.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import com.google.gson.annotations.SerializedName;

public class PaymentMethodParametersInput {

    @SerializedName("paymentMethodOrderId")
    public String paymentMethodOrderId;

    @SerializedName("iapPackageName")
    public String iapPackageName;

    @SerializedName("paymentMethodReceipt")
    public String paymentMethodReceipt;
}
