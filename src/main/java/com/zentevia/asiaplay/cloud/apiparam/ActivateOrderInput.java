/*
 * Carries an order id and its payment-method details as one Gson-serialized request body.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import com.google.gson.annotations.SerializedName;

public class ActivateOrderInput {

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("parameters")
    public PaymentMethodParametersInput parameters;

}
