/*
 * Carries the service, order id and territory used to initialize a payment order.
 */
package com.zentevia.asiaplay.cloud.apiparam;

public class PaymentInitializeFoxconnOrderParams {
    public String service;
    public String orderId;
    public String territory;
}
