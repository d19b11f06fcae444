/*
 * Storage view of one token set, which administrators read (grant type, access token, refresh
 * token, expiry, context) and write through saveToken and clearToken.
 */
package com.zentevia.asiaplay.tv.token;

import android.content.Context;

import com.zentevia.asiaplay.cloud.model.AccessToken;

public interface TokenAccessor {
    String getGrantType();
    String getRefreshToken();
    String getAccessToken();
    long getTokenExpiry();
    Context getContext();

    void saveToken(AccessToken token, String grantType);
    void clearToken();
}
