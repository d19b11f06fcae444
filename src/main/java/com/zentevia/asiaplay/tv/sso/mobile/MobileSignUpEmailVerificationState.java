/*
 * Collects the nickname and email during sign-up. Moving forward checks, in order, that the stored
 * phone number exists, that the value kept by the password step exists, and that a nickname and an
 * email were given; it stops at the first missing one with that value's error code. A well-formed
 * email stores both values in the context and moves on to the next step.
 */
package com.zentevia.asiaplay.tv.sso.mobile;

import android.os.Bundle;
import android.text.TextUtils;

import com.zentevia.asiaplay.commonlib.regex.EmailFilter;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.sso.SSOProcedureState;
import com.zentevia.asiaplay.tv.sso.SSOState;

public class MobileSignUpEmailVerificationState extends SSOProcedureState<MobileSSOContext> {

    public MobileSignUpEmailVerificationState(MobileSSOContext context) {
        super(context);
    }

    public Class<? extends SSOState> getStateClass() {
        return MobileSignUpEmailVerificationState.class;
    }

    @Override
    public void executeState() {
        CPLog.logComponent(getClass(), "executeStateProcess");
        context.selectState(getStateClass());

        Bundle bundle = new Bundle();
        bundle.putString("mobile_number", context.getAccessToken());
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

            // The password step keeps the accepted password through setCountryCode, so an empty
            // value here is reported as a missing password.
            if (TextUtils.isEmpty(context.getCountryCode())) {
                context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_PASSWORD", null, null);
                return;
            }

            String nickname = null;
            String email = null;
            if (params != null) {
                nickname = params.getString("nickname", null);
                email = params.getString("email", null);
            }
            if (TextUtils.isEmpty(nickname)) {
                context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_NICKNAME", null, null);
                return;
            }

            if (TextUtils.isEmpty(email)) {
                context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_EMAIL", null, null);
                return;
            }

            // Only the email is checked against a pattern; any non-empty nickname passes. On a
            // match the nickname is stored through setPassword and the email through
            // setVerificationCode.
            if (new EmailFilter().matches2(email)) {
                context.setPassword(nickname);
                context.setVerificationCode(email);
                context.transitionTo(nextState);
            } else {
                context.getStateListener().onStateError(getStateClass(), "INVALID_EMAIL", null, null);
            }
        } else {
            CPLog.logComponent(getClass(), "goForwardState failed, nextState == null");
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_AVAILABLE_STATE", null, null);
        }
    }
}
