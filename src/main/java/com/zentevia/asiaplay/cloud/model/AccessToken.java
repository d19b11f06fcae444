/*
 * Holds a token response: access and refresh tokens, their type, a lifetime, a scope and a partner
 * name, each mapped from the JSON key given in its SerializedName.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccessToken {

    /**
     * Expose only has an effect when the Gson instance is built to require it, and then fields
     * without it are skipped.
     */
    @Expose
    @SerializedName("access_token")
    public String accessToken;

    @Expose
    @SerializedName("token_type")
    public String tokenType;

    @Expose
    @SerializedName("refresh_token")
    public String refreshToken;

    /**
     * Stays 0 when the key is absent, so a zero cannot be told apart from a missing lifetime.
     */
    @Expose
    @SerializedName("expires_in")
    public int expiresIn;

    @Expose
    @SerializedName("scope")
    public String scope;


    @Expose
    @SerializedName("partnerName")
    public String partnerName;


    @Override
    public String toString() {
        return "AccessToken{" +
                "accessToken='" + accessToken + '\'' +
                ", tokenType='" + tokenType + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", expiresIn=" + expiresIn +
                ", scope='" + scope + '\'' +
                ", partnerName='" + partnerName + '\'' +
                '}';
    }
}
