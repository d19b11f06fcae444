/*
 * Takes the sign-up password after the activation code has been checked. Moving forward needs the
 * saved phone number and a non-empty password from the params bundle. A password that matches
 * PasswordFilter is stored in the context and the flow moves to the next step; otherwise an error
 * code goes to the state listener.
 */
package com.zentevia.asiaplay.tv.sso.mobile;

import android.os.Bundle;
import android.text.TextUtils;

import com.zentevia.asiaplay.commonlib.regex.PasswordFilter;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.sso.SSOProcedureState;
import com.zentevia.asiaplay.tv.sso.SSOState;

public class MobileSignUpPasswordVerificationState extends SSOProcedureState<MobileSSOContext> {

    public MobileSignUpPasswordVerificationState(MobileSSOContext context) {
        super(context);
    }

    public Class<? extends SSOState> getStateClass() {
        return MobileSignUpPasswordVerificationState.class;
    }

    @Override
    public void executeState() {
        CPLog.logComponent(getClass(), "executeStateProcess");
        context.selectState(getStateClass());

        Bundle bundle = new Bundle();
        bundle.putString("mobile_number", context.getAccessToken());
        // As in the other sign-up steps, only the saved phone number is handed to the UI on entry.
        context.getStateListener().onStateSucceeded(getStateClass(), bundle);
    }

    @Override
    public void goForward(Bundle params) {
        CPLog.logComponent(getClass(), "goForwardState");
        final SSOState nextState = context.getNextState(this.getStateClass());
        if (nextState != null) {

            if (TextUtils.isEmpty(context.getAccessToken())) {
                context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_MOBILE_NUMBER", null, null);
                return;
            }

            String password = null;
            if (params != null) {
                // Missing params and an empty string are both reported as NOT_FOUND_PASSWORD.
                password = params.getString("password", null);
            }
            if (TextUtils.isEmpty(password)) {
                context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_PASSWORD", null, null);
                return;
            }


            if (new PasswordFilter().matches2(password)) {
                // The accepted password is kept through setCountryCode, which is where
                // MobileSignUpEmailVerificationState checks for it.
                context.setCountryCode(password);
                context.transitionTo(nextState);
            } else {
                context.getStateListener().onStateError(getStateClass(), "INVALID_PASSWORD", null, null);
            }
        } else {
            CPLog.logComponent(getClass(), "goForwardState failed, nextState == null");
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_AVAILABLE_STATE", null, null);
        }
    }
}
