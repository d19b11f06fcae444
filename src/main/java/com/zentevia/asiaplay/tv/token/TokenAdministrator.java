/*
 * Keeps the access token held by a TokenAccessor usable. Subclasses supply the grant type and the
 * way a fresh token is requested from an operator id gainer. checkGrantAndFetch first confirms the
 * stored token's grant type, then refreshes an expired token with the refresh token or has the
 * server check a live one. Each branch ends in dispatchResult, which reports to the TokenCallBack,
 * fetches a guest token, clears and re-requests, or reports failure. The flags set by setFlags
 * steer that choice on every dispatch, and all network results arrive later on asynchronous
 * callbacks.
 */
package com.zentevia.asiaplay.tv.token;

import android.os.Bundle;
import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.callback.CompatibleCallback;
import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.cloud.model.CheckTokenValue;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.operator.OperatorUniqueIdGainer;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TokenAdministrator<T extends OperatorUniqueIdGainer> {

    /**
     * Log tag used by refreshAccessToken; the static helpers log through the class object instead.
     */
    public static final String TAG = TokenAdministrator.class.getSimpleName();
    /**
     * Receives every outcome; it may be null, and each notification checks for that before
     * calling.
     */
    public final TokenCallBack callBack;
    //Whether a new gainer may be created when none is given
    public boolean gainerCreationAllowed = false;
    /**
     * When true and the result is not retried, dispatchResult fetches a client_credentials guest
     * token instead of clearing and re-requesting.
     */
    public boolean guestTokenEnabled = false;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    public Bundle extras = null;

    public TokenAdministrator(TokenCallBack callBack) {
        this.callBack = callBack;
    }

    public abstract GrantType getGrantType();

    /**
     * Returns this so calls can chain with setExtras; the second argument is stored as
     * guestTokenEnabled.
     */
    public TokenAdministrator<?> setFlags(boolean gainerCreationAllowed, boolean fetchGuestTokenAllowed) {
        this.gainerCreationAllowed = gainerCreationAllowed;
        this.guestTokenEnabled = fetchGuestTokenAllowed;
        return this;
    }

    public TokenAdministrator<?> setExtras(Bundle bundle) {
        this.extras = bundle;
        return this;
    }

    public Bundle getExtras() {
        return extras;
    }

    public TokenCallBack getCallBack() {
        return callBack;
    }

    public boolean isGuestTokenEnabled() {
        return guestTokenEnabled;
    }

    public boolean isGainerCreationAllowed() {
        return gainerCreationAllowed;
    }

    /**
     * Subclass entry point; fetchTokenWithoutGainer and the re-request path can hand it a null
     * gainer.
     */
    public abstract void fetchToken(T gainer, TokenAccessor accessor);

    public void fetchTokenWithoutGainer(TokenAccessor accessor) {
        fetchToken(null, accessor);
    }

    /**
     * Grant mismatch and a missing token are dispatched as retried, so they skip every fallback.
     * For example, a mismatch calls onFailure with
     * {"request_token_error_code":"NOT_MATCH_GRANT_TYPE"}.
     */
    public void checkGrantAndFetch(final TokenAccessor accessor, final T gainer) {
        checkGrantType(getGrantType(), accessor, new CollationCallback() {
            @Override
            public void onResult(boolean isValid) {
                if (!isValid) {
                    //check token failed so notify up layer
                    dispatchResult(accessor, gainer, false, buildErrorObject("NOT_MATCH_GRANT_TYPE"), true);
                    return;
                }
                //grant type matched, refresh if the token is expired
                if (isAccessTokenExpired(accessor)) {
                    refreshAccessToken(accessor, gainer);
                } else {
                    String token = accessor.getAccessToken();

                    //token not expired, check if it is still valid
                    if (TextUtils.isEmpty(token)) {
                        dispatchResult(accessor, gainer, false, buildErrorObject("NOT_FOUND_ACCESS_TOKEN"), true);
                        return;
                    }
                    // A passing server check dispatches tokenGiven with no error, which ends in
                    // onLoginRequired; any failure falls back to the refresh token.
                    ServiceGenerator.getApiService().checkToken(token).enqueue(new CompatibleCallback<CheckTokenValue>() {
                        @Override
                        public void onSuccess(CheckTokenValue value) {
                            dispatchResult(accessor, gainer, true, null, false);
                        }

                        @Override
                        public void onError(int code, JSONObject json, String errMsg, Throwable throwable) {
                            //token is invalid so refresh it.
                            refreshAccessToken(accessor, gainer);
                        }
                    });
                }
            }
        });
    }

    /**
     * The tokenGiven flag is false, so a null error ends in onError with the current token. A
     * non-null error is not marked retried, so the guest or re-request fallbacks may still run.
     */
    public void notifyResult(TokenAccessor accessor, JSONObject obj, T gainer) {
        dispatchResult(accessor, gainer, false, obj, /*retried*/false);
    }

    /**
     * Sends the error to the subclass's handleError as not retried.
     */
    public void reportErrorObject(TokenAccessor accessor, JSONObject obj) {
        handleError(accessor, obj, false);
    }

    /**
     * A null error object; XLTokenAdministrator.handleError reads it as "deliver the stored
     * token".
     */
    public void reportError(TokenAccessor accessor) {
        reportErrorObject(accessor, null);
    }

    /**
     * With no error and no retry, the caller gets either onLoginRequired, which its callers treat
     * as "stored token valid" (tokenGiven), or onError with the current token. Otherwise the
     * order is guest token, then clear and re-request, then onFailure. A retried result (fixed)
     * always ends in onFailure, which keeps a failed re-request from looping.
     */
    public void dispatchResult(final TokenAccessor accessor, T gainer,/*token checked flag*/ boolean tokenGiven, final JSONObject error,/*retried*/boolean fixed) {
        if (error == null && !fixed) {
            if (tokenGiven) {
                if (getCallBack() != null) {
                    getCallBack().onLoginRequired();
                }
            } else if (getCallBack() != null) {
                getCallBack().onError(accessor.getAccessToken());
            }
            return;
        }
        // Example: the refresh call fails while the guest token is enabled, so a guest token is
        // fetched. If that fetch also fails, the original error goes to onFailure.
        if (isGuestTokenEnabled() && !fixed) {
            fetchGuestToken(new GetTokenCallback() {
                @Override
                public void onResult(AccessToken token) {
                    if (token != null) {
                        //guest credentials replace any previous grant type
                        GrantType grantType = GrantType.CREDENTIALS;
                        // The token is saved as CREDENTIALS, so a later checkGrantType for a
                        // subclass's own grant type will not match locally and must ask the
                        // server.
                        accessor.saveToken(token, grantType.getValue());

                        if (getCallBack() != null) {
                            getCallBack().onTokenReceived(grantType.getValue(), token.accessToken);
                        }
                    } else if (getCallBack() != null) {
                        getCallBack().onFailure(error);
                    }
                }
            });
            return;
        }
        // Reached only with the guest token disabled. The gainer may be null here, and
        // requestAccessToken decides whether to create one.
        if (!isGuestTokenEnabled() && !fixed && isGainerCreationAllowed()) {
            //clear the token and request a new one
            accessor.clearToken();
            // In XLTokenAdministrator the outcome of this request goes to handleError, not back
            // into dispatchResult.
            requestAccessToken(gainer, accessor);
            return;
        }
        // Reached for retried results, or when guest tokens and gainer creation are both off.
        if (getCallBack() != null) {
            getCallBack().onFailure(error);
        }
    }

    /**
     * Swaps the stored refresh token for a new token pair. Every outcome goes through
     * dispatchResult, either directly or through notifyResult.
     */
    public void refreshAccessToken(final TokenAccessor accessor, final T gainer) {

        CPLog.debugValue(TAG, "refreshAccessToken::Try to get new access token by refresh token!");
        final String refreshToken = accessor.getRefreshToken();
        // With no refresh token the error is dispatched as retried, which goes straight to
        // onFailure.
        if (TextUtils.isEmpty(refreshToken)) {
            CPLog.debugValue(TAG, "refreshAccessToken::refreshToken failed, input null refresh token.");
            dispatchResult(accessor, gainer, false, buildErrorObject("NOT_FOUND_REFRESH_TOKEN"), true);
            return;
        }

        //Exchange the refresh token for a new access token
        ServiceGenerator.getApiService().refreshToken("refresh_token", refreshToken).enqueue(new CompatibleCallback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                CPLog.debugValue(TAG, "refreshAccessToken::refreshToken onSuccess!");
                // Both tokens must be non-empty; a reply with an access token but no refresh token
                // counts as missing.
                boolean isOk = accessToken != null && !TextUtils.isEmpty(accessToken.accessToken) && !TextUtils.isEmpty(accessToken.refreshToken);
                if (isOk) {
                    CPLog.debugValue(TAG, "refreshAccessToken::refreshToken get new access token!");
                    //override old one with the new one
                    accessor.saveToken(accessToken, getGrantType().getValue());
                    // A null, non-retried result with tokenGiven false ends in the callback's
                    // onError, which carries the newly saved access token.
                    notifyResult(accessor, null, gainer);
                } else {
                    CPLog.debugValue(TAG, "refreshAccessToken::refreshToken get null token set.");
                    // Not marked retried, so the guest or re-request fallback may still follow.
                    notifyResult(accessor, buildErrorObject("NOT_FOUND_ACCESS_TOKEN"), gainer);
                }
            }

            @Override
            public void onError(int code, JSONObject data, String errMsg, Throwable throwable) {
                CPLog.debugValue(TAG, "refreshAccessToken::refreshToken get new access token failed.");
                // The server error body is passed on as the error; without a body an empty error
                // object is used, and the exception is attached in both cases.
                notifyResult(accessor, attachException(data != null ? data : new JSONObject(), throwable), gainer);
            }
        });

    }

    /**
     * Static and stateless. A failed request passes null to the callback, so callers handle
     * success and failure on one path.
     */
    public static void fetchGuestToken(final GetTokenCallback getTokenCallback) {
        ServiceGenerator.getApiService().getGuestToken("client_credentials").enqueue(new CompatibleCallback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                CPLog.logComponent(TokenAdministrator.class, "getGuestToken succeed!");
                if (null != getTokenCallback)
                    getTokenCallback.onResult(accessToken);
            }

            @Override
            public void onError(int i, JSONObject jsonObject, String s, Throwable throwable) {
                CPLog.logComponent(TokenAdministrator.class, "getGuestToken failed! " + s);
                if (null != getTokenCallback)
                    getTokenCallback.onResult(null);
            }
        });
    }

    /**
     * Reports true on any successful response, whatever the body holds, and false on any error.
     */
    public static void validateToken(final TokenAccessor tokenAccessor, final TokenValidationCallback validationCallback) {

        ServiceGenerator.getApiService().checkToken(tokenAccessor.getAccessToken()).enqueue(new CompatibleCallback<CheckTokenValue>() {
            @Override
            public void onSuccess(CheckTokenValue checkTokenValue) {
                CPLog.logComponent(TokenAdministrator.class, "checkToken isValid.");
                if (null != validationCallback) {
                    validationCallback.onResult(true);
                }
            }

            @Override
            public void onError(int i, JSONObject jsonObject, String s, Throwable throwable) {
                CPLog.logComponent(TokenAdministrator.class, "checkToken failed. " + s);

                if (null != validationCallback)
                    validationCallback.onResult(false);
            }
        });
    }

    /**
     * A local grant-type match answers at once with no network call. Otherwise an empty token
     * answers false, and any other token is checked by the server.
     */
    public static void checkGrantType(final GrantType grantType, /*current token*/final TokenAccessor accessor, final CollationCallback collationCallback) {
        if (TextUtils.equals(accessor.getGrantType(), grantType.getValue())) {
            if (null != collationCallback)
                collationCallback.onResult(true);
            return;
        }
        String token = accessor.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            if (null != collationCallback)
                collationCallback.onResult(false);
            return;
        }

        ServiceGenerator.getApiService().checkToken(token).enqueue(new CompatibleCallback<CheckTokenValue>() {
            @Override
            public void onSuccess(CheckTokenValue value) {
                if (null != collationCallback)
                    collationCallback.onResult(value != null && TextUtils.equals(value.grantType(), grantType.getValue()));
            }

            @Override
            public void onError(int code, JSONObject data, String message, Throwable throwable) {
                if (null != collationCallback)
                    collationCallback.onResult(false);
            }
        });
    }

    public abstract void requestAccessToken(T gainer, TokenAccessor accessor);

    public abstract void handleError(TokenAccessor accessor, JSONObject data,/*retried*/boolean fixed);

    /**
     * Both values are milliseconds since the epoch. An expiry of 0 returns false; an expiry one
     * second in the past returns true.
     */
    public static boolean isAccessTokenExpired(final TokenAccessor accessor) {
        long tokenExpiry = accessor.getTokenExpiry();
        return tokenExpiry > 0 && tokenExpiry < System.currentTimeMillis();
    }

    /**
     * Returns null for an empty code, which dispatchResult and handleError would read as "no
     * error". For example, "NOT_FOUND_REFRESH_TOKEN" gives
     * {"request_token_error_code":"NOT_FOUND_REFRESH_TOKEN"}.
     */
    public static JSONObject buildErrorObject(final String errorCodeMessage) {
        if (TextUtils.isEmpty(errorCodeMessage)) {
            return null;
        }

        JSONObject obj = null;

        try {
            obj = new JSONObject();
            // getRequestTokenErrorCode reads this same key back.
            obj.put("request_token_error_code", errorCodeMessage);
        } catch (JSONException e) {
            //ignore
        }

        return obj;
    }

    /**
     * putOpt skips a null throwable, leaving data unchanged; the Throwable itself is stored as the
     * value. Callers pass a non-null object.
     */
    public static JSONObject attachException(final JSONObject data, final Throwable throwable) {
        try {
            data.putOpt("TOKEN_ERROR_EXCEPTION", throwable);
        } catch (Exception ex) {
            //ignore
        }
        return data;
    }

    /**
     * Returns null when the key is absent, which separates server error bodies from errors built
     * by buildErrorObject.
     */
    public static String getRequestTokenErrorCode(final JSONObject data) {
        if (data == null) return null;
        if (data.has("request_token_error_code")) {
            return data.optString("request_token_error_code");
        }
        return null;
    }

    /**
     * Answers whether the stored token belongs to the expected grant type.
     */
    public interface CollationCallback {
        void onResult(boolean isValid);
    }

    public interface GetTokenCallback {
        void onResult(AccessToken token);
    }

    public interface TokenValidationCallback {
        void onResult(boolean isValid);
    }

    /**
     * The outcomes reported by dispatchResult and subclass handleError implementations; the names
     * do not always match the outcome, so check each call site.
     */
    public interface TokenCallBack {

        void onSuccess(JSONObject data);

        void onFailure(JSONObject data);

        void onLoginRequired();

        //notified when a new token is received
        void onTokenReceived(final String grantType, final String accessToken);

        void onError(String accessToken);
    }
}
