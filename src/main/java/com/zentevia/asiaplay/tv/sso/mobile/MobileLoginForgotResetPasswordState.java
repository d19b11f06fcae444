/*
 * Last forgot-password step. executeState passes the stored number to the listener for the
 * new-password screen. goForward checks the stored number and token and the new password, then
 * asks the server to reset. The token it sends is the one the verification state confirmed and
 * stored as the verification code. Every failure is reported to the state listener with an error
 * key, and no request is made when a local check fails.
 */
package com.zentevia.asiaplay.tv.sso.mobile;

import android.os.Bundle;
import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiparam.ResetPasswordTokenParams;
import com.zentevia.asiaplay.cloud.apiservice.AccountApiService;
import com.zentevia.asiaplay.cloud.callback.CompatibleCallback;
import com.zentevia.asiaplay.commonlib.regex.PasswordFilter;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.sso.SSOProcedureState;
import com.zentevia.asiaplay.tv.sso.SSOState;

import org.json.JSONObject;

/**
 * Last forgot-password step: sets the new password with the checked token, then logs in with it
 * through the proceeding state.
 */
public class MobileLoginForgotResetPasswordState extends SSOProcedureState<MobileSSOContext> {

    public MobileLoginForgotResetPasswordState(MobileSSOContext context) {
        super(context);
    }

    public Class<? extends SSOState> getStateClass() {
        return MobileLoginForgotResetPasswordState.class;
    }

    @Override
    public void executeState() {
        CPLog.logComponent(getClass(), "executeStateProcess");
        context.selectState(getStateClass());

        Bundle bundle = new Bundle();
        bundle.putString("mobile_number", context.getMobileNumber());
        // The bundle carries only the number, under "mobile_number"; the token stays in the
        // context.
        context.getStateListener().onStateSucceeded(getStateClass(), bundle);
    }

    @Override
    public void goForward(Bundle params) {
        CPLog.logComponent(getClass(), "goForwardState");
        // Looked up first, so a missing next state is reported before any input is checked.
        final SSOState nextState = context.getNextState(getStateClass());
        if (nextState == null) {
            CPLog.logComponent(getClass(), "goForwardState failed, nextState == null");
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_AVAILABLE_STATE", null, null);
            return;
        }

        // Number and token come from earlier states through the context. Either one missing is
        // reported before the password is read.
        if (TextUtils.isEmpty(context.getMobileNumber())) {
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_MOBILE_NUMBER", null, null);
            return;
        }

        if (TextUtils.isEmpty(context.getVerificationCode())) {
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_VERIFICATION_TOKEN", null, null);
            return;
        }

        String password = null;
        if (params != null) {
            // A null bundle or a missing "password" key ends in NOT_FOUND_PASSWORD.
            password = params.getString("password", null);
        }
        if (TextUtils.isEmpty(password)) {
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_PASSWORD", null, null);
            return;
        }

        // PasswordFilter checks the password on the device, so a password it rejects never reaches
        // the server.
        if (!new PasswordFilter().matches2(password)) {
            context.getStateListener().onStateError(getStateClass(), "INVALID_PASSWORD", null, null);
            return;
        }

        final String newPassword = password;
        // Sends the confirmed token, the stored number and the new password together in one reset
        // request.
        ServiceGenerator.createService(AccountApiService.class)
                .resetPasswordByForgotPasswordActivationToken(new ResetPasswordTokenParams(context.getVerificationCode(), context.getMobileNumber(), password))
                .enqueue(new CompatibleCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        CPLog.logComponent(MobileLoginForgotResetPasswordState.class, "resetPassword success.");
                        // The proceeding state logs in with the number and the new password.
                        context.setPassword(newPassword);
                        context.transitionTo(nextState);
                    }

                    @Override
                    public void onError(int errorCode, JSONObject errorData, String errorMessage, Throwable throwable) {
                        // Every server failure, whatever its code, is reported as INVALID_PASSWORD
                        // with the server's message and data.
                        CPLog.logComponent(MobileLoginForgotResetPasswordState.class, "resetPassword failed. " + errorMessage);
                        context.getStateListener().onStateError(getStateClass(), "INVALID_PASSWORD", errorMessage, errorData);
                    }
                });
    }
}
