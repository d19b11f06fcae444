/*
 * Adapts the token store for the administrators: token strings and the saved time come from the
 * TokenHelper singleton, while the grant type is kept separately through RecordHelper. saveToken
 * writes both, so getGrantType returns the type of the last saved token. clearToken only clears
 * TokenHelper and leaves the stored grant type in place.
 */
package com.zentevia.asiaplay.tv.token;

import android.content.Context;

import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.tv.api.TokenHelper;
import com.zentevia.asiaplay.tv.utils.RecordHelper;

public class AccessTokenAccessor implements TokenAccessor {
    public final Context context;

    public AccessTokenAccessor(Context context) {
        this.context = context;
    }

    public static AccessTokenAccessor create(Context context) {
        return new AccessTokenAccessor(context);
    }

    @Override
    public String getRefreshToken() {
        return TokenHelper.getInstance().getRefreshToken();
    }

    @Override
    public void saveToken(AccessToken accessToken, String grantType) {
        TokenHelper.getInstance().setAccessToken(accessToken);
        saveRecord(grantType);
    }

    @Override
    public String getAccessToken() {
        return TokenHelper.getInstance().getAccessTokenString();
    }

    @Override
    public void clearToken() {
        TokenHelper.getInstance().clear();
    }

    @Override
    public String getGrantType() {
        return RecordHelper.getGrantType();
    }

    @Override
    public long getTokenExpiry() {
        // Returns TokenHelper's saved time for the token unchanged.
        return TokenHelper.getInstance().getTokenSavedTime();
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    public void saveRecord(String grantType) {
        RecordHelper.setGrantType(grantType);
    }
}
