/*
 * Handles the XL grant type: it gets a device identifier from an XLOperatorUniqueIdGainer and
 * exchanges it for a token, routing each result through its own handleError. fetchToken goes
 * straight to that exchange when no refresh token is stored, and otherwise uses the base class's
 * grant check and refresh. A successful exchange saves the token and posts a LoginEvent on the
 * default EventBus. It then reports a null error, which handleError turns into onTokenReceived.
 * Errors fall back to a guest token when that is enabled, and otherwise reach the callback's
 * onSuccess with the error object.
 */
package com.zentevia.asiaplay.tv.token;

import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.callback.CompatibleCallback;
import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.events.LoginEvent;
import com.zentevia.asiaplay.tv.operator.OperatorUniqueIdListener;
import com.zentevia.asiaplay.tv.operator.XLOperatorUniqueIdGainer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class XLTokenAdministrator extends TokenAdministrator<XLOperatorUniqueIdGainer> {

    public XLTokenAdministrator(TokenCallBack callBack) {
        super(callBack);
    }

    @Override
    public GrantType getGrantType() {
        return GrantType.XL;
    }

    @Override
    public void fetchToken(XLOperatorUniqueIdGainer gainer, TokenAccessor accessor) {
        // For example, with nothing stored yet the refresh token is empty, so an identifier is
        // requested directly.
        if(TextUtils.isEmpty(accessor.getRefreshToken())){
            //no refresh token, so request a new access token
           requestAccessToken(gainer, accessor);
        }else {
           checkGrantAndFetch(accessor, gainer);
        }

    }

    @Override
    public void requestAccessToken(XLOperatorUniqueIdGainer gainer, final TokenAccessor accessor) {

        // A null gainer comes from fetchTokenWithoutGainer or the base class's re-request path.
        if(gainer == null){
            if (!isGainerCreationAllowed()) {
                reportErrorObject(accessor, buildErrorObject("NOT_FOUND_OPERATOR_ID"));
                return;
            }
            gainer = new XLOperatorUniqueIdGainer();
        }

        gainer.fetchUniqueId(accessor.getContext(), new OperatorUniqueIdListener() {
            @Override
            public void onUniqueIdReceived(final String id) {
                CPLog.debugValue(XLTokenAdministrator.class.getSimpleName(), "onGetIdentifier serialId: " + (id));

                // An empty id uses the same error code as a gainer that may not be created.
                if (TextUtils.isEmpty(id)) {
                    reportErrorObject(accessor, buildErrorObject("NOT_FOUND_OPERATOR_ID"));
                    return;
                }
                ServiceGenerator.getApiService().getXLTokenBySerialNumber(id).enqueue(new CompatibleCallback<AccessToken>() {
                    @Override
                    public void onSuccess(AccessToken accessToken) {

                        // The same acceptance rule as the base class's refresh: both tokens must
                        // be non-empty.
                        boolean isOk = accessToken != null && !TextUtils.isEmpty(accessToken.accessToken) && !TextUtils.isEmpty(accessToken.refreshToken);
                        if (isOk) {
                            CPLog.logComponent(XLTokenAdministrator.class, "getXLToken success, serialNumber: " + id);
                            //override old one with the new one
                            accessor.saveToken(accessToken, getGrantType().getValue());

                            //Broadcast login event
                            EventBus.getDefault().post(new LoginEvent());

                            // A null, non-retried error makes handleError deliver onTokenReceived
                            // with the stored grant type and token.
                            reportError(accessor);
                        } else {
                            CPLog.logComponent(XLTokenAdministrator.class, "getXLToken get null token set.");
                            reportErrorObject(accessor, buildErrorObject("NOT_FOUND_ACCESS_TOKEN"));
                        }
                    }

                    @Override
                    public void onError(int code, JSONObject data, String message, Throwable throwable) {
                        CPLog.logComponent(XLTokenAdministrator.class, "getXLToken failed. " + message);
                        // A missing body is replaced with an empty error object so the failure
                        // still reaches handleError as an error.
                        if (data == null) {
                            data = new JSONObject();
                        }
                        if (throwable != null) {
                            attachException(data, throwable);
                        }
                        // Sent as not retried, so a guest token may still be fetched.
                        reportErrorObject(accessor, data);
                    }
                });
            }

            @Override
            public void onServiceTimeout() {
                CPLog.debugValue(XLTokenAdministrator.class.getSimpleName(), "onRequireTimeout");
                reportErrorObject(accessor, buildErrorObject("OPERATOR_ID_TIMEOUT"));
            }

            @Override
            public void onPermissionRequired(String permission) {
                CPLog.debugValue(XLTokenAdministrator.class.getSimpleName(), "onPermissionNecessary permission: " + permission);
                // The permission name is added under the PERMISSION key next to the error code.
                JSONObject errorObject = buildErrorObject("REQUIRE_PERMISSION");
                if(errorObject != null){
                    try {
                        errorObject.put("PERMISSION", permission);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Marked as retried, so the guest fallback is skipped and the object goes straight
                // to the callback's onSuccess.
                handleError(accessor, errorObject, true);
            }

            @Override
            public void onFailure() {

                //the system reports an invalid id
                CPLog.debugValue(XLTokenAdministrator.class.getSimpleName(), "onInvalid");
                reportErrorObject(accessor, buildErrorObject("INVALID_OPERATOR_ID"));
            }
        });
    }


    @Override
    public void handleError(final TokenAccessor accessor, final JSONObject data,/*retried*/final boolean fixed) {

        // Only a null error that is not retried counts as success. A null error that is retried
        // falls through to onSuccess(null).
        if (data == null && !fixed) {//no error, deliver the current token

            if (getCallBack() != null) {
                getCallBack().onTokenReceived(accessor.getGrantType(), accessor.getAccessToken());
            }
            return;
        }
        // Unlike the base dispatchResult, errors here never clear and re-request and never call
        // onFailure; they end in onSuccess with the error object.
        if (!isGuestTokenEnabled() || fixed) {//guest token not allowed or error already handled
            if (getCallBack() != null) {
                getCallBack().onSuccess(data);
            }
        } else {
            fetchGuestToken(new GetTokenCallback() {
                @Override
                public void onResult(AccessToken token) {
                    if (token != null) {
                        //guest credentials replace any previous token
                        accessor.clearToken();
                        GrantType grantType = GrantType.CREDENTIALS;
                        accessor.saveToken(token, grantType.getValue());

                        if (getCallBack() != null) {
                            getCallBack().onTokenReceived(grantType.getValue(), token.accessToken);
                        }
                    } else if (getCallBack() != null) {
                        // When the guest fetch fails, the original error object is passed on.
                        getCallBack().onSuccess(data);
                    }
                }
            });
        }
    }

}
