/*
 * Pairs a forgot-password token with a cell phone; the constructor's first argument, named
 * activationToken, fills forgetPasswordToken.
 */
package com.zentevia.asiaplay.cloud.apiparam;

public class
        ValidateForgotTokenParams {

    public String forgetPasswordToken;
    //  戶機號碼
    public String cellPhone;

    public ValidateForgotTokenParams(String activationToken, String cellPhone) {
        this.forgetPasswordToken = activationToken;
        this.cellPhone = cellPhone;
    }
}
