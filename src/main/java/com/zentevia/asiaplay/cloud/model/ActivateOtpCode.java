/*
 * Wraps one string read from the snake_case JSON key activate_otp_code, with a getter, a setter
 * and a debug string.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

public class ActivateOtpCode {

    @SerializedName("activate_otp_code")
    private String activateOtpCode;

    public String getActivateOtpCode() {
        return activateOtpCode;
    }

    public void setActivateOtpCode(String activateOtpCode) {
        this.activateOtpCode = activateOtpCode;
    }

    /**
     * Labels the value with its JSON key name rather than its field name.
     */
    @Override
    public String toString() {
        return "ActivateOtpCode{" +
                "activate_otp_code = '" + activateOtpCode + '\'' +
                "}";
    }
}
