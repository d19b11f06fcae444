/*
 * Holds OAuth token request fields, and their underscore names serialize under those same names.
 */
package com.zentevia.asiaplay.cloud.apiparam;

public class OAuthParams {
    public String username;
    public String password;
    public String device_code;
    public String grant_type;
    public String access_token;
    public String refresh_token;
}
