/*
 * Carries the cell phone number used to request a password-reset token.
 */
package com.zentevia.asiaplay.cloud.apiparam;

public class ObtainForgetPasswordTokenByCellPhoneParams {
    public String cellPhone;

    public ObtainForgetPasswordTokenByCellPhoneParams(String cellPhone) {
        this.cellPhone = cellPhone;
    }
}
