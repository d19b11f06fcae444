/*
 * Sends a PIN under the same JSON keys as ValidateOtpParam: cellphone goes into mobileNumber and
 * pinCode into activateOtpCode, so the body has the same shape.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import com.google.gson.annotations.SerializedName;

public class ValidateParentalControlParam {
    @SerializedName("mobileNumber")
    public String mobileNumber;
    @SerializedName("activate_otp_code")
    public String activateOtpCode;

    public ValidateParentalControlParam(String cellphone, String pinCode) {
        mobileNumber = cellphone;
        activateOtpCode = pinCode;
    }
}
