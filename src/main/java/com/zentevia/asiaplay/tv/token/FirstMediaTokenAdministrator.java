/*
 * Obtains a token for the FirstMedia grant from the smart card number that the operator id gainer
 * returns, sent together with a device id. Before the request, it compares the new card number
 * with the one stored through RecordHelper. If they differ, it posts a sticky
 * NotifyClearAppRecordEvent; it then stores the new number. dispatchResult adds one retry for deep
 * links using the stored card, and after that results go to the base class. Failures become JSON
 * error objects for reportErrorObject, and handleError chooses between guest fallback, onSuccess
 * with the error, or onTokenReceived.
 */
package com.zentevia.asiaplay.tv.token;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.callback.CompatibleCallback;
import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.device.DeviceRecognizer;
import com.zentevia.asiaplay.tv.events.LoginEvent;
import com.zentevia.asiaplay.tv.events.NotifyClearAppRecordEvent;
import com.zentevia.asiaplay.tv.operator.FirstMediaOperatorUniqueIdGainer;
import com.zentevia.asiaplay.tv.operator.OperatorUniqueIdListener;
import com.zentevia.asiaplay.tv.utils.RecordHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstMediaTokenAdministrator extends TokenAdministrator<FirstMediaOperatorUniqueIdGainer> {
    /**
     * Holds the runtime simple class name, so a subclass logs under its own name.
     */
    public final String tag = this.getClass().getSimpleName();

    @Override
    public GrantType getGrantType() {
        return GrantType.FIRSTMEDIA;
    }

    public FirstMediaTokenAdministrator(TokenCallBack callBack) {
        super(callBack);
    }

    @Override
    public void requestAccessToken(FirstMediaOperatorUniqueIdGainer gainer, final TokenAccessor accessor) {
        if (null == gainer) {
            // With no gainer supplied, one is created only when isGainerCreationAllowed permits;
            // otherwise NOT_FOUND_OPERATOR_ID ends the request.
            if (!isGainerCreationAllowed()) {
                reportErrorObject(accessor, buildErrorObject("NOT_FOUND_OPERATOR_ID"));
                return;
            }

            gainer = new FirstMediaOperatorUniqueIdGainer();
        }

        // Extras are set on every call, including on a gainer created just above, before
        // fetchUniqueId starts.
        gainer.setArguments(getExtras());
        gainer.fetchUniqueId(accessor.getContext(), new OperatorUniqueIdListener() {
            @Override
            public void onUniqueIdReceived(String operatorId) {
                if (TextUtils.isEmpty(operatorId)) {
                    reportErrorObject(accessor, buildErrorObject("NOT_FOUND_OPERATOR_ID"));
                    return;
                }

                //compare to find out whether the new smart card is different to the original one
                String originalSN = readSmartCard();
                // The stored number must be read before saveSmartCard below overwrites it;
                // otherwise the comparison would always see the new card.
                String newSN = operatorId;
                if (isSmartCardSwitched(originalSN, newSN)) {
                    // Posted as sticky, so a subscriber that registers after this point still
                    // receives the clear request.
                    EventBus.getDefault().postSticky(new NotifyClearAppRecordEvent());
                }

                saveSmartCard(newSN);

                String smartCardNumber = operatorId;
                String deviceId = getDeviceId();
                fetchTokenBySmartCard(accessor, smartCardNumber, deviceId);
            }

            @Override
            public void onServiceTimeout() {
                reportErrorObject(accessor, buildErrorObject("OPERATOR_ID_TIMEOUT"));
            }

            @Override
            public void onPermissionRequired(String permission) {
                JSONObject jsonObject = buildErrorObject("REQUIRE_PERMISSION");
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

    /**
     * Reports a switch only when both numbers are non-empty and differ ignoring case. For example,
     * "AB12" against "ab12" gives false, an empty stored number on first use gives false, and
     * "AB12" against "CD34" gives true. Any exception is caught, and the result stays false.
     */
    public final boolean isSmartCardSwitched(String originalSN, String newSN) {
        boolean isSwitched = false;
        try {
            CPLog.debugValue(tag, "Original smart card number is: " + originalSN);
            CPLog.debugValue(tag, "New smart card number is: " + newSN);

            if (!TextUtils.isEmpty(originalSN) && !TextUtils.isEmpty(newSN) && !newSN.equalsIgnoreCase(originalSN)) {
                CPLog.debugValue(tag, "Detect smart card number switched!");
                isSwitched = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSwitched;
    }

    public final void fetchTokenBySmartCard(final TokenAccessor accessor, final String smartCardNumber, String deviceId) {
        ServiceGenerator.getApiService().getFirstMediaTokenBySmartCardNumber(smartCardNumber, deviceId)
                .enqueue(new CompatibleCallback<AccessToken>() {

                    @Override
                    public void onSuccess(AccessToken accessToken) {
                        boolean success = accessToken != null
                                && !TextUtils.isEmpty(accessToken.accessToken)
                                && !TextUtils.isEmpty(accessToken.refreshToken);
                        if (success) {
                            CPLog.debugValue(tag, "getFirstMediaToken success, "
                                    + "Smart Card Number: " + smartCardNumber);
                            // The token and the FIRSTMEDIA grant type are saved before LoginEvent
                            // and reportError, so both run with them already stored.
                            accessor.saveToken(accessToken, getGrantType().getValue());
                            EventBus.getDefault().post(new LoginEvent());
                            reportError(accessor);
                        } else {
                            CPLog.debugValue(tag, "getFirstMediaToken get null token set.");
                            reportErrorObject(accessor, buildErrorObject("NOT_FOUND_ACCESS_TOKEN"));
                        }
                    }

                    @Override
                    public void onError(int i, JSONObject jsonObject,
                                        String s, Throwable throwable) {
                        CPLog.debugValue(tag, "getFirstMediaToken failed. " + s);
                        // A missing body becomes a NOT_FOUND_ACCESS_TOKEN object. Because that
                        // result is checked for null, the exception is attached only if the object
                        // exists.
                        if (jsonObject == null) {
                            jsonObject = buildErrorObject("NOT_FOUND_ACCESS_TOKEN");
                        }
                        if (jsonObject != null && throwable != null) {
                            attachException(jsonObject, throwable);
                        }
                        reportErrorObject(accessor, jsonObject);
                    }
                });
    }

    @Override
    public void dispatchResult(TokenAccessor accessor, FirstMediaOperatorUniqueIdGainer gainer, boolean noGuest, JSONObject jsonObject, boolean allowRetry) {
        // On a deep link, retry once with the stored smart card number before falling back
        if (jsonObject != null) {
            // Works on a clone of the extras and then stores it with setExtras, so later calls to
            // getExtras see the flag removed.
            Bundle bundle = (Bundle) getExtras().clone();
            String smartCard = readSmartCard();
            // The retry applies only to an error with a stored card and the EXTRA_FROM_DEEP_LINK
            // flag set. Removing the flag means a second failure falls through to
            // super.dispatchResult instead of retrying again.
            if (!TextUtils.isEmpty(smartCard) && bundle != null && bundle.getBoolean("EXTRA_FROM_DEEP_LINK")) {
                // Clearing first means the retry starts without the token that was held when this
                // error arrived.
                accessor.clearToken();
                bundle.remove("EXTRA_FROM_DEEP_LINK");
                setExtras(bundle);
                fetchTokenBySmartCard(accessor, smartCard, getDeviceId());
                return;
            }
        }

        super.dispatchResult(accessor, gainer, noGuest, jsonObject, allowRetry);
    }

    @Override
    public void fetchToken(FirstMediaOperatorUniqueIdGainer gainer, TokenAccessor accessor) {
        if (TextUtils.isEmpty(accessor.getRefreshToken()))
            requestAccessToken(gainer, accessor);
        else
            checkGrantAndFetch(accessor, gainer);
    }

    public String getDeviceId() {
        // Android O and later use the Android ID; older versions use the device serial number.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            return DeviceRecognizer.getAndroidId(CPApplication.getAppContext());
        else
            return DeviceRecognizer.getSerialNo();
    }


    @Override
    public void handleError(final TokenAccessor accessor, final JSONObject object, boolean noGuest) {
        // An error object or noGuest means failure; with neither, the stored grant type and token
        // go to onTokenReceived. A permission request sets noGuest, so it skips the guest token
        // and reaches onSuccess with its object.
        if (object != null || noGuest) {
            if (isGuestTokenEnabled() && !noGuest) {
                fetchGuestToken(new GetTokenCallback() {
                    @Override
                    public void onResult(AccessToken accessToken) {
                        if (accessToken != null) {
                            // The FirstMedia token is cleared before the guest token is saved, and
                            // the caller is told the credentials grant type.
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

    public final String readSmartCard() {
        // The card number is kept through RecordHelper, so a later request can detect a card
        // switch and the deep-link retry can reuse it.
        return RecordHelper.getFirstMediaSmartCardNumber();
    }

    public final void saveSmartCard(String number) {
        RecordHelper.setFirstMediaSmartCardNumber(number);
    }

}
