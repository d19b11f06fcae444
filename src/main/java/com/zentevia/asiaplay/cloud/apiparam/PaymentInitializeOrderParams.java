/*
 * Carries a movie id, promotion code and price plan id to start an order.
 */
package com.zentevia.asiaplay.cloud.apiparam;

public class PaymentInitializeOrderParams {
    public String movieId;
    public String promotionCode;
    public String svodPricePlanId;
}
