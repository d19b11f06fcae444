/*
 * Carries the mobile number used to request an activation token.
 */
package com.zentevia.asiaplay.cloud.apiparam;

public class IndihomeActivationTokenParam {
    public String mobileNumber;
}
