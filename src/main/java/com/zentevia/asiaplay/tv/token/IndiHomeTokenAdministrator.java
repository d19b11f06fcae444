/*
 * Obtains an access token for an IndiHome set-top box. The gainer supplies the box's IndiHome
 * number, which is compared with the number stored through RecordHelper, saved, and then exchanged
 * together with a device id for a token from the token service. fetchToken chooses between this
 * request and checkGrantAndFetch depending on whether the accessor already holds a refresh token.
 * Every listener and network outcome ends in reportErrorObject, reportError or handleError, and
 * handleError turns it into a TokenCallBack call. A complete token also triggers an STB info
 * report and a LoginEvent.
 */
package com.zentevia.asiaplay.tv.token;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiparam.IndihomeSTBInfoParam;
import com.zentevia.asiaplay.cloud.apiservice.PartnerApiService;
import com.zentevia.asiaplay.cloud.callback.CompatibleCallback;
import com.zentevia.asiaplay.cloud.callback.EmptyCallback;
import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.device.DeviceRecognizer;
import com.zentevia.asiaplay.tv.events.LoginEvent;
import com.zentevia.asiaplay.tv.events.NotifyClearAppRecordEvent;
import com.zentevia.asiaplay.tv.operator.IndiHomeOperatorUniqueIdGainer;
import com.zentevia.asiaplay.tv.operator.IndiHomeOperatorUniqueIdGainerFactory;
import com.zentevia.asiaplay.tv.operator.OperatorUniqueIdListener;
import com.zentevia.asiaplay.tv.utils.RecordHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class IndiHomeTokenAdministrator extends TokenAdministrator<IndiHomeOperatorUniqueIdGainer> {

    /**
     * Per-instance log tag taken from the runtime class name, so a subclass logs under its own
     * name.
     */
    public final String tag = this.getClass().getSimpleName();

    public IndiHomeTokenAdministrator(TokenCallBack callBack) {
        super(callBack);
    }

    @Override
    public void requestAccessToken(IndiHomeOperatorUniqueIdGainer gainer, final TokenAccessor accessor) {
        // A null gainer is replaced by one from the factory only when isGainerCreationAllowed
        // permits it. Both a refusal and a null factory result end with the same
        // NOT_FOUND_OPERATOR_ID error, so the listener below never runs without a gainer.
        if (gainer == null) {
            if (!isGainerCreationAllowed()) {
                reportErrorObject(accessor, buildErrorObject("NOT_FOUND_OPERATOR_ID"));
                return;
            }
            gainer = IndiHomeOperatorUniqueIdGainerFactory.create();
            if (gainer == null) {
                reportErrorObject(accessor, buildErrorObject("NOT_FOUND_OPERATOR_ID"));
                return;
            }
        }
        // Everything from here runs asynchronously, and each of the four listener callbacks ends
        // the request with exactly one report or handleError call.
        gainer.fetchUniqueId(accessor.getContext(), new OperatorUniqueIdListener() {
            @Override
            public void onUniqueIdReceived(final String uniqueIndiHomeId) {
                if (TextUtils.isEmpty(uniqueIndiHomeId)) {
                    reportErrorObject(accessor, buildErrorObject("NOT_FOUND_OPERATOR_ID"));
                    return;
                }
                String localNumber = getStoredNumber();
                // Only a change between two non-empty numbers counts as a switch, so a first run
                // with nothing stored clears no records. The event is posted sticky, so a
                // subscriber that registers later still receives it.
                final boolean numberSwitched = isNumberSwitched(localNumber, uniqueIndiHomeId);
                if (numberSwitched) {
                    EventBus.getDefault().postSticky(new NotifyClearAppRecordEvent());
                }
                // The number is saved before the token call, so it is stored even when the token
                // request fails, and the next switch check compares against it.
                saveNumber(uniqueIndiHomeId);

                // The device id is computed once and shared by the token request and the STB
                // report.
                final String deviceId = getDeviceId();
                ServiceGenerator.createTokenService().getIndiHomeTokenByIndiHomeNumber(uniqueIndiHomeId, deviceId).enqueue(new CompatibleCallback<AccessToken>() {
                    @Override
                    public void onSuccess(AccessToken accessToken) {
                        // The STB report goes out on every successful response, even when the
                        // token set below turns out to be incomplete.
                        reportStbInfo(accessor.getContext(), uniqueIndiHomeId, deviceId);
                        // A token counts only when both the access token and the refresh token are
                        // non-empty. A response missing either is reported as
                        // NOT_FOUND_ACCESS_TOKEN.
                        final boolean received = accessToken != null && !TextUtils.isEmpty(accessToken.accessToken) && !TextUtils.isEmpty(accessToken.refreshToken);
                        if (received) {
                            CPLog.debugValue(tag, "getIndiHomeToken success, IndiHome Number: " + uniqueIndiHomeId);
                            accessor.saveToken(accessToken, getGrantType().getValue());
                            EventBus.getDefault().post(new LoginEvent());
                            reportError(accessor);
                        } else {
                            CPLog.debugValue(tag, "getIndiHomeToken get null token set.");
                            reportErrorObject(accessor, buildErrorObject("NOT_FOUND_ACCESS_TOKEN"));
                        }
                    }

                    @Override
                    public void onError(int errorCode, JSONObject errorObject, String response, Throwable t) {
                        CPLog.debugValue(tag, "getIndiHomeToken failed. " + response);
                        // A null error object is replaced with an empty one, so the throwable can
                        // be attached and reportErrorObject always receives an object here.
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
                // If buildErrorObject gives null, the permission name is not added. Either way,
                // handleError runs with fromCallback true, which skips both the token delivery and
                // the guest fallback and passes the object straight to onSuccess.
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
                reportErrorObject(accessor, buildErrorObject("INVALID_OPERATOR_ID"));
            }
        });
    }

    /**
     * The comparison ignores case: "abc" against "ABC" is not a switch, but "abc" against "abd"
     * is. An empty or null value on either side returns false, and any exception is swallowed and
     * also yields false.
     */
    public final boolean isNumberSwitched(String original, String newNumber) {
        try {
            CPLog.debugValue(tag, "Original indihome number is: " + original);
            CPLog.debugValue(tag, "New indihome number is: " + newNumber);
            if (!TextUtils.isEmpty(original) && !TextUtils.isEmpty(newNumber)) {
                if (!newNumber.equalsIgnoreCase(original)) {
                    CPLog.debugValue(tag, "Detect IndiHome number switched!");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void fetchToken(IndiHomeOperatorUniqueIdGainer gainer, TokenAccessor accessor) {
        // With an empty refresh token there is nothing to renew, so a new token is requested
        // through the operator id. Otherwise the accessor and gainer are handed to
        // checkGrantAndFetch.
        String refreshToken = accessor.getRefreshToken();
        if (TextUtils.isEmpty(refreshToken)) {
            // no refresh token, acquire a new token through the operator id
            requestAccessToken(gainer, accessor);
        } else {
            checkGrantAndFetch(accessor, gainer);
        }
    }

    public final String getDeviceId() {
        String deviceId;
        // From Android O onward the Android id for the application context is used; older versions
        // use the serial number.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            deviceId = DeviceRecognizer.getAndroidId(CPApplication.getAppContext());
        } else {
            deviceId = DeviceRecognizer.getSerialNo();
        }
        return deviceId;
    }

    public final void reportStbInfo(Context context, String indihomeId, String deviceId) {
        CPLog.debugValue(tag, "setIndiHomeSTB");
        // Nothing is sent when either id is empty, and the debug string is built only after both
        // are known to be present.
        if ((TextUtils.isEmpty(indihomeId)) || (TextUtils.isEmpty(deviceId))) {
            return;
        } else {
            String debugStr = "indihomeId: " + indihomeId + ", deviceId: " + deviceId;
            CPLog.debugValue(tag, "setIndiHomeSTB, " + debugStr);
        }

        IndihomeSTBInfoParam param = new IndihomeSTBInfoParam();
        param.deviceId = deviceId;
        param.indiHomeId = indihomeId;
        // The shared EmptyCallback instance is passed, and nothing in this class waits on or reads
        // the result of this call.
        ServiceGenerator.createService(PartnerApiService.class).setIndiHomeSTB(param).enqueue(EmptyCallback.getInstance());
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

        // The guest fallback is never tried for calls from listener callbacks, so those always end
        // at onSuccess, even with a null error object.
        if (isGuestTokenEnabled() && !fromCallback) {
            // fall back to a guest (client credentials) token
            fetchGuestToken(new GetTokenCallback() {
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
                        // A failed guest fetch reports the original error object, not a new one.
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

    public final String getStoredNumber() {
        // Together with saveNumber, this is the only way this class touches the stored IndiHome
        // number that isNumberSwitched compares against.
        return RecordHelper.getIndiHomeId();
    }

    public final void saveNumber(String number) {
        RecordHelper.setIndiHomeId(number);
    }

    @Override
    public GrantType getGrantType() {
        // INDIHOME is the grant type saved with every token that requestAccessToken obtains.
        return GrantType.INDIHOME;
    }
}
