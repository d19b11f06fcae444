/*
 * Requests a guest token with the client credentials grant on every fetchToken call, ignoring both
 * the gainer and any stored refresh token. The token is saved under GrantType.CREDENTIALS after
 * the old one is cleared. Errors become JSON objects for reportErrorObject, and handleError never
 * falls back to another guest request.
 */
package com.zentevia.asiaplay.tv.token;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.callback.CompatibleCallback;
import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.operator.NullOperatorUniqueIdGainer;

import org.json.JSONObject;

public class GuestCredentialsTokenAdministrator extends TokenAdministrator<NullOperatorUniqueIdGainer>{
    @Override
    public GrantType getGrantType() {
        return GrantType.CREDENTIALS;
    }

    public GuestCredentialsTokenAdministrator(TokenCallBack callBack) {
        super(callBack);
    }

    @Override
    public void fetchToken(NullOperatorUniqueIdGainer gainer, TokenAccessor accessor) {
        requestAccessToken(gainer, accessor);
    }

    @Override
    public void handleError(TokenAccessor accessor, JSONObject object, boolean noGuest) {
        // Any error object or noGuest goes straight to onSuccess with that object; otherwise the
        // stored grant type and token go to onTokenReceived.
        if (object != null || noGuest) {
            if (getCallBack() != null)
                getCallBack().onSuccess(object);
        } else if (getCallBack() != null)
            getCallBack().onTokenReceived(accessor.getGrantType(), accessor.getAccessToken());
    }

    @Override
    public void requestAccessToken(NullOperatorUniqueIdGainer gainer, final TokenAccessor accessor) {
        ServiceGenerator.getApiService().getGuestToken("client_credentials")
                .enqueue(new CompatibleCallback<AccessToken>() {

                    @Override
                    public void onSuccess(AccessToken accessToken) {
                        CPLog.logComponent(GuestCredentialsTokenAdministrator.class,"getGuestToken succeed!");
                        // Any non-null body is saved without checking that its token strings are
                        // non-empty, unlike the Facebook and FirstMedia administrators; a null
                        // body is reported as NOT_FOUND_ACCESS_TOKEN.
                        if (accessToken != null) {
                            accessor.clearToken();
                            accessor.saveToken(accessToken, getGrantType().getValue());
                            reportError(accessor);
                        } else {
                            reportErrorObject(accessor, buildErrorObject("NOT_FOUND_ACCESS_TOKEN"));
                        }
                    }

                    @Override
                    public void onError(int i, JSONObject jsonObject, String s, Throwable throwable) {
                        CPLog.logComponent(GuestCredentialsTokenAdministrator.class,"getGuestToken failed! " + s);

                        // A missing body becomes an empty object so the failure is still reported
                        // as an error, and attachException adds the throwable when there is one.
                        if (jsonObject == null) {
                            jsonObject = new JSONObject();
                        }
                        if (throwable != null) {
                            attachException(jsonObject, throwable);
                        }
                        reportErrorObject(accessor, jsonObject);
                    }
                });
    }
}
