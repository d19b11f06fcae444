/*
 * Obtains a device token for the Facebook grant. When no refresh token is stored, it asks the
 * gainer for an operator id, sends that id as the Facebook token to getDeviceToken, and saves a
 * complete result under GrantType.FACEBOOK; otherwise it defers to checkGrantAndFetch. Each
 * failure along the way becomes a JSON error object passed to reportErrorObject. The one exception
 * is a permission request, which goes straight to handleError with guest fallback turned off.
 * handleError then picks a guest token, the caller's onSuccess with the error, or onTokenReceived
 * with the stored token.
 */
package com.zentevia.asiaplay.tv.token;

import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.callback.CompatibleCallback;
import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.events.LoginEvent;
import com.zentevia.asiaplay.tv.operator.FacebookOperatorUniqueIdGainer;
import com.zentevia.asiaplay.tv.operator.OperatorUniqueIdListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookTokenAdministrator extends TokenAdministrator<FacebookOperatorUniqueIdGainer> {
    @Override
    public GrantType getGrantType() {
        return GrantType.FACEBOOK;
    }

    public FacebookTokenAdministrator(TokenCallBack callBack) {
        super(callBack);
    }

    @Override
    public void fetchToken(FacebookOperatorUniqueIdGainer gainer, TokenAccessor accessor) {
        // An empty or null refresh token starts a full request; a stored one is left to
        // checkGrantAndFetch.
        if (TextUtils.isEmpty(accessor.getRefreshToken()))
            requestAccessToken(gainer, accessor);
        else
            checkGrantAndFetch(accessor, gainer);
    }

    @Override
    public void handleError(final TokenAccessor accessor, final JSONObject object, boolean noGuest) {
        // A non-null error object or noGuest marks a failure; only when both are absent do the
        // stored grant type and access token go to onTokenReceived.
        if (object != null || noGuest) {
            // The guest token is fetched only when it is enabled and not suppressed. A permission
            // request passes noGuest as true, so it always reaches onSuccess with its object.
            if (isGuestTokenEnabled() && !noGuest) {
                fetchGuestToken(new GetTokenCallback() {
                    @Override
                    public void onResult(AccessToken accessToken) {
                        if (accessToken != null) {
                            // The old token is cleared before the guest token is stored under the
                            // credentials grant type, and the caller receives the credentials type
                            // rather than Facebook.
                            accessor.clearToken();
                            accessor.saveToken(accessToken, GrantType.CREDENTIALS.getValue());
                            if (getCallBack() != null)
                                getCallBack().onTokenReceived(GrantType.CREDENTIALS.getValue(), accessToken.accessToken);
                        } else if (getCallBack() != null)
                            getCallBack().onSuccess(object);
                    }
                });
            } else if (getCallBack() != null)
                getCallBack().onSuccess(object);
        } else if (getCallBack() != null)
            getCallBack().onTokenReceived(accessor.getGrantType(), accessor.getAccessToken());
    }

    @Override
    public void requestAccessToken(FacebookOperatorUniqueIdGainer gainer, final TokenAccessor accessor) {
        // Without a gainer no operator id can be read, so NOT_FOUND_OPERATOR_ID is reported at
        // once.
        if (null == gainer)
            reportErrorObject(accessor, buildErrorObject("NOT_FOUND_OPERATOR_ID"));
        else {
            gainer.fetchUniqueId(accessor.getContext(), new OperatorUniqueIdListener() {
                @Override
                public void onUniqueIdReceived(String operatorId) {
                    if (TextUtils.isEmpty(operatorId))
                        reportErrorObject(accessor, buildErrorObject("NOT_FOUND_OPERATOR_ID"));
                    else {
                        final String facebookToken = operatorId;
                        // The operator id is sent unchanged as the Facebook token, alongside the
                        // fixed "device_token" argument.
                        ServiceGenerator.getApiService().getDeviceToken("device_token", facebookToken)
                                .enqueue(new CompatibleCallback<AccessToken>() {

                                    @Override
                                    public void onSuccess(AccessToken accessToken) {
                                        // Both the access and the refresh token must be non-empty;
                                        // a response with only one of them is reported as
                                        // NOT_FOUND_ACCESS_TOKEN, the same as a null body.
                                        boolean success = accessToken != null
                                                && !TextUtils.isEmpty(accessToken.accessToken)
                                                && !TextUtils.isEmpty(accessToken.refreshToken);
                                        if (success) {
                                            CPLog.logComponent(FacebookTokenAdministrator.class, "getDeviceToken success");
                                            // The token is saved before LoginEvent is posted and
                                            // before reportError runs, so anything reacting to
                                            // either finds the new token already stored.
                                            accessor.saveToken(accessToken, getGrantType().getValue());
                                            EventBus.getDefault().post(new LoginEvent());
                                            reportError(accessor);
                                        } else {
                                            CPLog.logComponent(FacebookTokenAdministrator.class, "getDeviceToken get null token set.");
                                            reportErrorObject(accessor, buildErrorObject("NOT_FOUND_ACCESS_TOKEN"));
                                        }
                                    }

                                    @Override
                                    public void onError(int i, JSONObject jsonObject,
                                                        String s, Throwable throwable) {
                                        CPLog.logComponent(FacebookTokenAdministrator.class, "getDeviceToken failed. " + s);
                                        // Without a JSON body an empty error object is reported,
                                        // so the failure still reaches handleError as an error.
                                        if (jsonObject == null) {
                                            jsonObject = new JSONObject();
                                        }
                                        // attachException adds the throwable to the error object
                                        // so it is reported along with the error.
                                        if (throwable != null) {
                                            attachException(jsonObject, throwable);
                                        }
                                        reportErrorObject(accessor, jsonObject);
                                    }
                                });
                    }
                }

                @Override
                public void onServiceTimeout() {
                    reportErrorObject(accessor, buildErrorObject("OPERATOR_ID_TIMEOUT"));
                }

                @Override
                public void onPermissionRequired(String permission) {
                    JSONObject jsonObject = buildErrorObject("REQUIRE_PERMISSION");
                    // The result of buildErrorObject is checked for null, so the permission name
                    // is added only when an object exists.
                    if (jsonObject != null) {
                        try {
                            jsonObject.put("PERMISSION", permission);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    handleError(accessor, jsonObject, true);
                }

                @Override
                public void onFailure() {
                    reportErrorObject(accessor, buildErrorObject("INVALID_OPERATOR_ID"));
                }
            });

        }
    }
}
