/*
 * Holds the current access token in memory next to a stored copy kept through RecordHelper, and
 * serves the in-memory token only for a short window after it was saved. setAccessToken reads the
 * previously stored access and refresh strings before it saves, so the listener gets the old pair
 * and the new token. Only getAccessToken and setAccessToken lock the shared instance. The refresh,
 * access-string and saved-time getters read RecordHelper directly, and login state depends only on
 * whether a refresh string exists.
 */
package com.zentevia.asiaplay.tv.api;

import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.cloud.token.TokenHelperInterface;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.utils.RecordHelper;

/**
 * Keeps the current access token in memory and notifies a listener when a new token is set.
 */
public class TokenHelper implements TokenHelperInterface {
    public TokenChangedListener tokenChangedListener;

    /**
     * Created lazily by getInstance, so every caller shares one token cache and one listener.
     */
    public static volatile TokenHelper instance;
    public AccessTokenInfo tokenInfo;

    public static synchronized TokenHelper getInstance() {
        if (instance == null) {
            instance = new TokenHelper();
        }

        return instance;
    }

    @Override
    public synchronized AccessToken getAccessToken(long currentTimeInMs) {
        // The in-memory token is only used for 30 seconds after it was saved.
        if (tokenInfo != null && (currentTimeInMs - tokenInfo.savedAt) < 30000L) {
            // Example: a token saved at 1000 ms is returned up to 30999 ms; from 31000 ms on this
            // method returns null.
            return tokenInfo.token;
        }

        return null;
    }

    @Override
    public synchronized void setAccessToken(AccessToken token) {
        // A null token is ignored, so memory, storage and the listener are all left as they were.
        if (token != null) {
            //Keep the previous refreshToken and accessToken.
            String previousAccessToken = RecordHelper.getAccessToken();
            // Both previous strings must be read before saveAccessToken overwrites them; otherwise
            // the listener would get the new strings as the old token.
            String previousRefreshToken = RecordHelper.getRefreshToken();
            CPLog.verboseValue("TokenHelper resetAccessToken:", "set as=> new token");
            long currentTime = System.currentTimeMillis();
            // Memory and storage get the same timestamp, so the 30-second window starts at the
            // moment of saving.
            tokenInfo = new AccessTokenInfo(token, currentTime);
            RecordHelper.saveAccessToken(token, currentTime);

            if (tokenChangedListener != null) {
                // The old token carries only the two strings; any other fields keep their
                // defaults.
                AccessToken oldToken = new AccessToken();

                oldToken.accessToken = previousAccessToken;
                oldToken.refreshToken = previousRefreshToken;
                tokenChangedListener.onTokenChanged(oldToken, token);
            }
        }
    }

    /**
     * After this, getAccessToken returns null until a new token is set.
     */
    public void clear() {
        RecordHelper.clearAccessTokens();
        tokenInfo = null;
    }

    @Override
    public String getRefreshToken() {
        return RecordHelper.getRefreshToken();
    }

    @Override
    public String getAccessTokenString() {
        return RecordHelper.getAccessToken();
    }


    @Override
    public boolean hasRefreshToken() {
        // A null refresh string and an empty one both count as no refresh token.
        return !TextUtils.isEmpty(getRefreshToken());
    }

    public long getTokenSavedTime() {
        return RecordHelper.getTokenAutoRefreshTimestamp();
    }

    public boolean isLoggedIn() {
        return hasRefreshToken();
    }

    public interface TokenChangedListener {
        void onTokenChanged(AccessToken oldToken, AccessToken newToken);
    }

    public void setTokenChangedListener(TokenChangedListener tokenChangedListener) {
        this.tokenChangedListener = tokenChangedListener;
    }

    /**
     * Pairs a token with its save time in milliseconds, which getAccessToken compares against the
     * 30-second window.
     */
    public static class AccessTokenInfo {
        public AccessToken token;
        public long savedAt;

        public AccessTokenInfo(AccessToken token, long savedAt) {
            this.token = token;
            this.savedAt = savedAt;
        }
    }
}
