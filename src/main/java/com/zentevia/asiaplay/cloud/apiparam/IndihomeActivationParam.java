/*
 * Carries a mobile number and a password for an activation request.
 */
package com.zentevia.asiaplay.cloud.apiparam;

public class IndihomeActivationParam {
    public String mobileNumber;
    public String password;
}
