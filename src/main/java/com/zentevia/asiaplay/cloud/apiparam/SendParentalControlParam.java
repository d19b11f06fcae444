/*
 * Carries one mobile number for a parental control message request.
 */
package com.zentevia.asiaplay.cloud.apiparam;

public class SendParentalControlParam {
    public String mobileNumber;

    public SendParentalControlParam(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
