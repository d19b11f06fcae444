/*
 * Carries the mobile number that a one-time password is sent to.
 */
package com.zentevia.asiaplay.cloud.apiparam;

public class SendOtpParam {
    public String mobileNumber;

    public SendOtpParam(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
