/*
 * Mobile forgot-password step run through MobileSSOContext. executeState either lets the listener
 * show the number screen or, after a resend, replays the stored number at once. goForward checks
 * the number on the device, requests a token from AccountApiService and moves on when the server
 * accepts. Results reach the UI only through the context's state listener, as onStateSucceeded or
 * as onStateError with an error key. On success the number and the returned token are stored in
 * the context for the code and reset states.
 */
package com.zentevia.asiaplay.tv.sso.mobile;

import android.os.Bundle;
import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiparam.ObtainForgetPasswordTokenByCellPhoneParams;
import com.zentevia.asiaplay.cloud.apiservice.AccountApiService;
import com.zentevia.asiaplay.cloud.callback.CompatibleApiResponseCallback;
import com.zentevia.asiaplay.cloud.model.ForgetPasswordActivationToken;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.region.RegionIdentifier;
import com.zentevia.asiaplay.tv.sso.SSOProcedureState;
import com.zentevia.asiaplay.tv.sso.SSOState;

import org.json.JSONObject;

/**
 * First forgot-password step: takes the mobile number and asks the server to send a
 * forgot-password token to it.
 */
public class MobileLoginForgotPasswordState extends SSOProcedureState<MobileSSOContext> {

    public MobileLoginForgotPasswordState(MobileSSOContext context) {
        super(context);
    }

    public Class<? extends SSOState> getStateClass() {
        return MobileLoginForgotPasswordState.class;
    }

    @Override
    public void executeState() {
        CPLog.logComponent(getClass(), "executeStateProcess");
        // The context is told which state is current before any result is reported.
        context.selectState(getStateClass());
        // After a resend request from the code step, the stored number is sent again at once and
        // the input screen is skipped.
        if (context.isFinished() && !TextUtils.isEmpty(context.getMobileNumber())) {
            Bundle bundle = new Bundle();
            bundle.putString("mobile_number", context.getMobileNumber());
            goForward(bundle);
        } else {
            // Success with no data lets the listener ask for the number. goForward expects it back
            // under "mobile_number".
            context.getStateListener().onStateSucceeded(getStateClass(), null);
        }
    }

    @Override
    public void goForward(Bundle params) {
        CPLog.logComponent(getClass(), "goForwardState");
        // The next state is looked up before any input check, so a flow with no following state
        // reports NOT_FOUND_AVAILABLE_STATE even for a valid number.
        final SSOState nextState = context.getNextState(getStateClass());
        if (nextState == null) {
            CPLog.logComponent(getClass(), "goForwardState failed, nextState == null");
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_AVAILABLE_STATE", null, null);
            return;
        }

        String mobileNumber = null;
        if (params != null) {
            // A null bundle or a missing key leaves the number null, and the next check reports
            // that as NOT_FOUND_MOBILE_NUMBER.
            mobileNumber = params.getString("mobile_number", null);
        }

        if (TextUtils.isEmpty(mobileNumber)) {
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_MOBILE_NUMBER", null, null);
            return;
        }

        // The number is checked on the device first, so an invalid number never reaches the
        // server.
        if (!RegionIdentifier.createCellFilter().matches2(mobileNumber)) {
            context.getStateListener().onStateError(getStateClass(), "INVALID_MOBILE_NUMBER", null, null);
            return;
        }

        // The number is stored in the context only after the server accepts it, so a failed
        // request leaves the previously stored number in place.
        final String phoneNum = mobileNumber;
        ServiceGenerator.createService(AccountApiService.class)
                .obtainForgetPasswordTokenByCellPhone(new ObtainForgetPasswordTokenByCellPhoneParams(mobileNumber))
                .enqueue(new CompatibleApiResponseCallback<ForgetPasswordActivationToken>() {
                    @Override
                    public void onSuccess(ForgetPasswordActivationToken response) {
                        // A success with an empty body is reported as a token failure rather than
                        // a number failure.
                        if (response != null) {
                            CPLog.logComponent(MobileLoginForgotPasswordState.class, "obtainForgetPasswordToken success.");
                            context.setMobileNumber(phoneNum);
                            // Kept for the code step, which fills it in outside production.
                            context.setVerificationCode(response.forgetPasswordToken());
                            // nextState was found when goForward began, so the transition goes to
                            // that state whatever happens in between.
                            context.transitionTo(nextState);
                        } else {
                            CPLog.logComponent(MobileLoginForgotPasswordState.class, "obtainForgetPasswordToken failed.");
                            context.getStateListener().onStateError(getStateClass(), "INVALID_VERIFICATION_TOKEN", null, null);
                        }
                    }

                    @Override
                    public void onError(int errorCode, JSONObject errorData, String errorMessage, Throwable throwable) {
                        CPLog.logComponent(MobileLoginForgotPasswordState.class, "obtainForgetPasswordToken failed. " + errorMessage);
                        // 404: no account holds this number. Every other failure is reported as
                        // an invalid number.
                        if (errorCode == 404) {
                            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_ACCOUNT", errorMessage, errorData);
                        } else {
                            context.getStateListener().onStateError(getStateClass(), "INVALID_MOBILE_NUMBER", errorMessage, errorData);
                        }
                    }
                });
    }
}
