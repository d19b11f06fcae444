/*
 * Carries the forget-password token, the cell phone and the new password together, all set at
 * construction.
 */
package com.zentevia.asiaplay.cloud.apiparam;

public class ResetPasswordTokenParams {

    public String forgetPasswordToken;
    public String cellPhone;
    public String newPassword;

    public ResetPasswordTokenParams(String forgetPasswordToken, String cellPhone, String newPassword) {
        this.forgetPasswordToken = forgetPasswordToken;
        this.cellPhone = cellPhone;
        this.newPassword = newPassword;
    }
}
