/*
 * Declares token storage with no implementation; getAccessToken takes the current time from the
 * caller, in milliseconds, rather than reading a clock itself.
 */
package com.zentevia.asiaplay.cloud.token;

import com.zentevia.asiaplay.cloud.model.AccessToken;

/**
 * Where the service generators read and store the user's tokens.
 */
public interface TokenHelperInterface {
    /**
     * The token set shortly before currentTimeInMs, or null when there is none that recent.
     */
    AccessToken getAccessToken(long currentTimeInMs);

    void setAccessToken(AccessToken token);

    String getRefreshToken();

    String getAccessTokenString();

    boolean hasRefreshToken();
}
