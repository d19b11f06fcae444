/*
 * Carries an order id, optionally with a one-time password, and cellphone stays null unless it is
 * assigned directly.
 */
package com.zentevia.asiaplay.cloud.apiparam;

public class OrderIdWithOtpParam {
    public String orderId;
    public String otp;
    public String cellphone;

    public OrderIdWithOtpParam(String orderId) {
        this.orderId = orderId;
    }

    public OrderIdWithOtpParam(String orderId, String otp) {
        this.orderId = orderId;
        this.otp = otp;
    }

}
