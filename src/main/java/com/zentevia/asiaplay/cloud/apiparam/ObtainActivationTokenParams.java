/*
 * Carries the cell phone number used to request an activation token.
 */
package com.zentevia.asiaplay.cloud.apiparam;

public class ObtainActivationTokenParams {
    public String cellPhone;

    public ObtainActivationTokenParams(String cellPhone) {
        this.cellPhone = cellPhone;
    }
}
