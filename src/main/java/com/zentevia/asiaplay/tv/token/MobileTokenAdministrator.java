/*
 * Obtains and renews access tokens for mobile-operator logins using password and refresh-token
 * grants. requestAccessToken asks the gainer for an operator id, splits it into an account and a
 * password, and exchanges them for a password token; refreshAccessToken trades the stored refresh
 * token for a new one. When a refresh fails with invalid_token, credential caching is on and the
 * user is logged in, the cached account and password are fed back into requestAccessToken through
 * a new gainer. Results leave through dispatchResult, notifyResult, reportErrorObject or
 * reportError, and handleError turns them into TokenCallBack calls, with an optional guest-token
 * fallback.
 */
package com.zentevia.asiaplay.tv.token;

import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.callback.CompatibleCallback;
import com.zentevia.asiaplay.cloud.model.APIError;
import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.events.LoginEvent;
import com.zentevia.asiaplay.tv.operator.MobileOperatorUniqueIdGainer;
import com.zentevia.asiaplay.tv.operator.OperatorUniqueIdListener;
import com.zentevia.asiaplay.tv.sso.SSOModule;
import com.zentevia.asiaplay.tv.utils.FeatureModule;
import com.zentevia.asiaplay.tv.utils.RecordHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileTokenAdministrator extends TokenAdministrator<MobileOperatorUniqueIdGainer>  {

    public static final String TAG = "MobileTokenAdministrator";

    public MobileTokenAdministrator(TokenCallBack callBack) {
        super(callBack);
    }

    @Override
    public void refreshAccessToken(final TokenAccessor accessor, final MobileOperatorUniqueIdGainer gainer) {
        CPLog.debugValue(TAG, "refreshAccessToken::Try to get new access token by refresh token!");
        String refreshToken = accessor.getRefreshToken();
        // An empty refresh token ends the refresh at once, with no network call: dispatchResult
        // receives false and a NOT_FOUND_REFRESH_TOKEN error object.
        if (TextUtils.isEmpty(refreshToken)) {
            CPLog.debugValue(TAG, "refreshAccessToken::refreshToken failed, input null refresh token.");
            dispatchResult(accessor, gainer, false, buildErrorObject("NOT_FOUND_REFRESH_TOKEN"), true);
            return;
        }
        // The literal "refresh_token" is sent as the grant type alongside the stored refresh
        // token.
        ServiceGenerator.createTokenService().refreshToken("refresh_token", refreshToken).enqueue(new CompatibleCallback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                CPLog.debugValue(TAG, "refreshAccessToken::refreshToken onSuccess!");
                // A refreshed set counts only when both the access token and the refresh token are
                // non-empty; otherwise notifyResult receives NOT_FOUND_ACCESS_TOKEN.
                final boolean received = accessToken != null && !TextUtils.isEmpty(accessToken.accessToken) && !TextUtils.isEmpty(accessToken.refreshToken);
                if (received) {
                    CPLog.debugValue(TAG, "refreshAccessToken::refreshToken get new access token!");
                    // The token is saved under the MOBILE grant type, and notifyResult receives a
                    // null error object for this success.
                    accessor.saveToken(accessToken, getGrantType().getValue());
                    notifyResult(accessor, null, gainer);
                } else {
                    CPLog.debugValue(TAG, "refreshAccessToken::refreshToken get null token set.");
                    notifyResult(accessor, buildErrorObject("NOT_FOUND_ACCESS_TOKEN"), gainer);
                }
            }

            @Override
            public void onError(int errorCode, JSONObject errorObject, String response, Throwable t) {
                // The flag records whether the failure was handed to requestAccessToken. When it
                // is true, notifyResult is skipped, so the refresh failure is not reported on top
                // of the new request's own result.
                boolean isRefreshTokenExpired = false;

                // The error is parsed only when the server gave an error object; with none, the
                // error code is looked up from a null APIError.
                APIError error = errorObject != null ? APIErrorUtils.parseError(errorObject) : null;
                if (FeatureModule.isCredentialCacheEnabled(accessor.getContext())) {
                    //get refresh token failed, try to get new access token when logged in
                    //invalid refresh token
                    String goal = APIErrorUtils.getErrorCode(error);
                    // Only the code invalid_token starts the credential fallback. Any other code,
                    // a logged-out user, or an empty cached account or password falls through to
                    // the failure report below.
                    boolean isInvalidToken = TextUtils.equals(goal, "invalid_token");
                    if (isInvalidToken) {
                        if (SSOModule.isLoggedIn()) {
                            String account = RecordHelper.getUserCredentialAccount();
                            String password = RecordHelper.getUserCredentialPassword();
                            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                                //try to get password token now
                                isRefreshTokenExpired = true;
                                // This local gainer hides the method parameter of the same name
                                // only inside this block. The notifyResult call after the block
                                // still uses the parameter.
                                final MobileOperatorUniqueIdGainer gainer = new MobileOperatorUniqueIdGainer();
                                gainer.setCredentials(account, password);
                                //means refresh token is invalid
                                requestAccessToken(gainer, accessor);
                            }
                        }
                    }
                }

                if (!isRefreshTokenExpired) {
                    CPLog.debugValue(TAG, "refreshAccessToken::refreshToken get new access token failed.");
                    // A null error object is replaced with an empty one before the throwable is
                    // attached, and the result of attachException is what gets reported.
                    notifyResult(accessor, attachException(errorObject != null ? errorObject : new JSONObject(), t), gainer);
                }
            }
        });
    }

    @Override
    public void fetchToken(MobileOperatorUniqueIdGainer gainer, TokenAccessor accessor) {
        // With an empty refresh token there is nothing to renew, so a new password token is
        // requested. Otherwise the accessor and gainer are handed to checkGrantAndFetch.
        String refreshToken = accessor.getRefreshToken();
        if (TextUtils.isEmpty(refreshToken)) {
            // no refresh token, acquire a new token through the operator id
            requestAccessToken(gainer, accessor);
        } else {
            checkGrantAndFetch(accessor, gainer);
        }
    }

    @Override
    public void handleError(final TokenAccessor tokenAccessor, final JSONObject errorObject, final boolean fromCallback) {
        // no error: hand the stored token to the callback
        if (errorObject == null && !fromCallback) {
            if (getCallBack() != null) {
                getCallBack().onTokenReceived(tokenAccessor.getGrantType(), tokenAccessor.getAccessToken());
            }
            return;
        }

        // Calls from listener callbacks never try the guest fallback, so they always end at
        // onSuccess, even with a null error object.
        if (isGuestTokenEnabled() && !fromCallback) {
            // fall back to a guest (client credentials) token
            fetchGuestToken(new TokenAdministrator.GetTokenCallback() {
                @Override
                public void onResult(AccessToken accessToken) {
                    if (accessToken != null) {
                        // The accessor is cleared before the guest token is saved under
                        // CREDENTIALS, which is also the grant type reported to the callback.
                        tokenAccessor.clearToken();
                        tokenAccessor.saveToken(accessToken, GrantType.CREDENTIALS.getValue());
                        if (getCallBack() != null) {
                            getCallBack().onTokenReceived(GrantType.CREDENTIALS.getValue(), accessToken.accessToken);
                        }
                    } else {
                        // A failed guest fetch reports the original error object to the callback.
                        if (getCallBack() != null) {
                            getCallBack().onSuccess(errorObject);
                        }
                    }
                }
            });
        } else {
            if (getCallBack() != null) {
                getCallBack().onSuccess(errorObject);
            }
        }
    }

    @Override
    public void requestAccessToken(MobileOperatorUniqueIdGainer gainer, final TokenAccessor accessor) {
        // A null gainer is never replaced here; the request ends immediately with
        // NOT_FOUND_OPERATOR_ID.
        if (gainer == null) {
            reportErrorObject(accessor, buildErrorObject("NOT_FOUND_OPERATOR_ID"));
            return;
        }
        gainer.fetchUniqueId(accessor.getContext(), new OperatorUniqueIdListener() {
            @Override
            public void onUniqueIdReceived(String uniqueId) {
                if (TextUtils.isEmpty(uniqueId) || uniqueId == null) {
                    reportErrorObject(accessor, buildErrorObject("NOT_FOUND_OPERATOR_ID"));
                    return;
                }
                // The code reads indexes 0 and 1, so splitOperatorId has to return at least two
                // elements: the account first, then the password. If either is empty, the request
                // stops before any network call.
                String[] accountArray = gainer.splitOperatorId(uniqueId);
                final String account = accountArray[0];
                final String password = accountArray[1];
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    reportErrorObject(accessor, buildErrorObject("NOT_FOUND_OPERATOR_ID"));
                    return;
                }

                // The literal "password" is sent as the grant type together with the split account
                // and password.
                ServiceGenerator.createTokenService().getPasswordToken("password", account, password).enqueue(new CompatibleCallback<AccessToken>() {
                    @Override
                    public void onSuccess(AccessToken accessToken) {
                        // A token counts only when both the access token and the refresh token are
                        // non-empty; otherwise the error is NOT_FOUND_ACCESS_TOKEN.
                        final boolean received = accessToken != null && !TextUtils.isEmpty(accessToken.accessToken) && !TextUtils.isEmpty(accessToken.refreshToken);
                        if (received) {
                            CPLog.debugValue(TAG, "getPasswordToken success, account: " + account);
                            accessor.saveToken(accessToken, getGrantType().getValue());
                            // The account and password are written through RecordHelper only when
                            // credential caching is enabled for the accessor's context, and only
                            // after a complete token set has been saved.
                            if (FeatureModule.isCredentialCacheEnabled(accessor.getContext())) {
                                RecordHelper.setCredentialAccount(account);
                                RecordHelper.setCredentialPassword(password);
                            }
                            EventBus.getDefault().post(new LoginEvent());
                            reportError(accessor);
                        } else {
                            CPLog.debugValue(TAG, "getPasswordToken get null token set.");
                            reportErrorObject(accessor, buildErrorObject("NOT_FOUND_ACCESS_TOKEN"));
                        }
                    }

                    @Override
                    public void onError(int errorCode, JSONObject errorObject, String response, Throwable t) {
                        CPLog.debugValue(TAG, "getPasswordToken failed. " + response);
                        // A null error object is replaced with an empty one, so the throwable can
                        // be attached and reportErrorObject always receives an object.
                        if (errorObject == null) {
                            errorObject = new JSONObject();
                        }
                        if (t != null) {
                            attachException(errorObject, t);
                        }
                        reportErrorObject(accessor, errorObject);
                    }
                });
            }

            @Override
            public void onServiceTimeout() {
                reportErrorObject(accessor, buildErrorObject("OPERATOR_ID_TIMEOUT"));
            }

            @Override
            public void onPermissionRequired(String permission) {
                // If buildErrorObject gives null, the permission name is not added. handleError
                // then runs with fromCallback true, which skips the guest fallback and passes the
                // object to onSuccess.
                JSONObject errorObject = buildErrorObject("REQUIRE_PERMISSION");
                if (errorObject != null) {
                    try {
                        errorObject.put("PERMISSION", permission);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                handleError(accessor, errorObject, true);
            }

            @Override
            public void onFailure() {
                // The gainer's failure is reported as INVALID_OPERATOR_ID, kept separate from an
                // empty id (NOT_FOUND_OPERATOR_ID) and a timeout (OPERATOR_ID_TIMEOUT).
                reportErrorObject(accessor, buildErrorObject("INVALID_OPERATOR_ID"));
            }
        });
    }

    @Override
    public GrantType getGrantType() {
        // MOBILE is the grant type saved with both password tokens and refreshed tokens.
        return GrantType.MOBILE;
    }
}
