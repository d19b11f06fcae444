/*
 * Pairs an activation token with a cell phone; with no annotations, Gson names the keys by its
 * naming policy, by default the field names.
 */
package com.zentevia.asiaplay.cloud.apiparam;

public class
ValidateActivationTokenParams {
    public String activationToken;
    public String cellPhone;

    public ValidateActivationTokenParams(String activationToken, String cellPhone) {
        this.activationToken = activationToken;
        this.cellPhone = cellPhone;
    }
}
