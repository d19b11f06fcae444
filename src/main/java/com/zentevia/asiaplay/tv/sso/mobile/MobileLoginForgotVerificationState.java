/*
 * Middle forgot-password step. executeState passes the stored number to the listener, and outside
 * production also the stored token. goForward either starts a resend or checks the entered code
 * with the server. A resend marks the context finished and steps back, and the previous state then
 * sends the stored number again without showing its screen. A valid code replaces the stored
 * verification code before the flow moves to the reset state, which sends it with the new
 * password.
 */
package com.zentevia.asiaplay.tv.sso.mobile;

import android.os.Bundle;
import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiparam.ValidateForgotTokenParams;
import com.zentevia.asiaplay.cloud.apiservice.AccountApiService;
import com.zentevia.asiaplay.cloud.callback.CompatibleApiResponseCallback;
import com.zentevia.asiaplay.cloud.model.ValidActivationTokenResult;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.develop.DevelopController;
import com.zentevia.asiaplay.tv.sso.SSOProcedureState;
import com.zentevia.asiaplay.tv.sso.SSOState;

import org.json.JSONObject;

/**
 * Forgot-password step that checks the code sent to the mobile number, or goes back to request a
 * new one.
 */
public class MobileLoginForgotVerificationState extends SSOProcedureState<MobileSSOContext> {

    public MobileLoginForgotVerificationState(MobileSSOContext context) {
        super(context);
    }

    public Class<? extends SSOState> getStateClass() {
        return MobileLoginForgotVerificationState.class;
    }

    @Override
    public void executeState() {
        CPLog.logComponent(getClass(), "executeStateProcess");
        context.selectState(getStateClass());

        Bundle bundle = new Bundle();
        bundle.putString("mobile_number", context.getMobileNumber());
        if (!DevelopController.isProdEnvironment()) {
            // Outside production the token from the previous step fills the code field.
            bundle.putString("verification_token", context.getVerificationCode());
        }
        // The code field is filled only when "verification_token" is in the bundle; in production
        // it never is.
        context.getStateListener().onStateSucceeded(getStateClass(), bundle);
    }

    @Override
    public void goForward(Bundle params) {
        CPLog.logComponent(getClass(), "goForwardState");
        // Looked up before the inputs are read, so even a resend fails with
        // NOT_FOUND_AVAILABLE_STATE when no next state exists.
        final SSOState nextState = context.getNextState(getStateClass());
        if (nextState == null) {
            CPLog.logComponent(getClass(), "goForwardState failed, nextState == null");
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_AVAILABLE_STATE", null, null);
            return;
        }

        if (TextUtils.isEmpty(context.getMobileNumber())) {
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_MOBILE_NUMBER", null, null);
            return;
        }

        // Defaults: without a bundle the step is not a resend and has no code, so it ends in
        // NOT_FOUND_VERIFICATION_TOKEN.
        boolean resendNeeded = false;
        String verificationToken = null;
        if (params != null) {
            resendNeeded = params.getBoolean("sso_mobile_resend_verification", false);
            verificationToken = params.getString("verification_token", null);
        }

        // A resend takes priority over an entered code. A bundle with the flag true and a code
        // only resends.
        if (resendNeeded) {
            // Resending goes back to the mobile number state, which requests a new token
            context.setFinished(true);
            goBackwardState();
            return;
        }

        if (TextUtils.isEmpty(verificationToken)) {
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_VERIFICATION_TOKEN", null, null);
            return;
        }

        // The entered code is kept only after the server confirms it. Until then the context still
        // holds the token from the previous step.
        final String token = verificationToken;
        ServiceGenerator.createService(AccountApiService.class)
                .validForgetPasswordActivationToken(new ValidateForgotTokenParams(verificationToken, context.getMobileNumber()))
                .enqueue(new CompatibleApiResponseCallback<ValidActivationTokenResult>() {
                    @Override
                    public void onSuccess(ValidActivationTokenResult response) {
                        // A null response counts as invalid, like an explicit false.
                        if (response != null && response.isValid()) {
                            CPLog.logComponent(MobileLoginForgotVerificationState.class, "validForgetPasswordToken isValid");
                            // The confirmed code replaces the stored one, and the reset state
                            // sends it as the token.
                            context.setVerificationCode(token);
                            context.transitionTo(nextState);
                        } else {
                            CPLog.logComponent(MobileLoginForgotVerificationState.class, "validForgetPasswordToken isInvalid");
                            context.getStateListener().onStateError(getStateClass(), "INVALID_VERIFICATION_TOKEN", null, null);
                        }
                    }

                    @Override
                    public void onError(int errorCode, JSONObject errorData, String errorMessage, Throwable throwable) {
                        CPLog.logComponent(MobileLoginForgotVerificationState.class, "validForgetPasswordToken failed. " + errorMessage);
                        context.getStateListener().onStateError(getStateClass(), "INVALID_VERIFICATION_TOKEN", errorMessage, errorData);
                    }
                });
    }

    /**
     * Returns to the state stored before this one, the mobile number step.
     */
    public void goBackwardState() {
        CPLog.logComponent(getClass(), "goBackwardState");
        // With no previous state the step reports NOT_FOUND_AVAILABLE_STATE, the same key as a
        // missing next state.
        SSOState previousState = context.getPreviousState(getStateClass());
        if (previousState != null) {
            context.transitionTo(previousState);
        } else {
            CPLog.logComponent(getClass(), "goBackwardState failed, previousState == null");
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_AVAILABLE_STATE", null, null);
        }
    }
}
