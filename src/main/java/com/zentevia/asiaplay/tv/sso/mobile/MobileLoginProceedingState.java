/*
 * Drives one login attempt through the shared MobileSSOContext. executeState either replays a
 * number and password already held in the context through goForward, or reports success with no
 * data and waits for a later goForward call with a bundle. goForward first branches to the
 * forgot-password steps. Otherwise it resolves the next state, checks the input, stores the number
 * and clears the password in the context, then starts a token fetch. The fetch's callbacks either
 * report INVALID_MOBILE_AND_PASSWORD to the listener or set auto-login and move to the next state,
 * which reads that flag.
 */
package com.zentevia.asiaplay.tv.sso.mobile;

import android.os.Bundle;
import android.text.TextUtils;

import com.zentevia.asiaplay.commonlib.regex.LoginPasswordFilter;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.operator.MobileOperatorUniqueIdGainer;
import com.zentevia.asiaplay.tv.region.RegionIdentifier;
import com.zentevia.asiaplay.tv.sso.SSOProcedureState;
import com.zentevia.asiaplay.tv.sso.SSOState;
import com.zentevia.asiaplay.tv.token.AccessTokenAccessor;
import com.zentevia.asiaplay.tv.token.MobileTokenAdministrator;
import com.zentevia.asiaplay.tv.token.TokenAdministrator;

import org.json.JSONObject;

/**
 * Log-in step of the mobile SSO flow: checks the mobile number and password, gets a password token
 * for them, then hands over to the result state. It also leads into the forgot-password steps.
 */
public class MobileLoginProceedingState extends SSOProcedureState<MobileSSOContext> {
    /**
     * The key under which this state is selected, looked up in context.states and passed to
     * getNextState, and the class named in every listener callback.
     */
    public Class<? extends SSOState> getStateClass() {
        return MobileLoginProceedingState.class;
    }

    public MobileLoginProceedingState(MobileSSOContext context) {
        super(context);
    }

    @Override
    public void executeState() {
        CPLog.logComponent(getClass(), "executeStateProcess");
        context.selectState(getStateClass());
        // After a password reset the context holds the number and the new password, which log in
        // at once without showing the form.
        if (!TextUtils.isEmpty(context.getMobileNumber()) && !TextUtils.isEmpty(context.getPassword())) {
            Bundle bundle = new Bundle();
            bundle.putString("mobile_number", context.getMobileNumber());
            bundle.putString("password", context.getPassword());
            goForward(bundle);
        } else {
            // With no saved credentials nothing is sent: the listener gets success with a null
            // bundle, and the attempt waits until goForward is called with a bundle.
            context.getStateListener().onStateSucceeded(getStateClass(), null);
        }
    }

    @Override
    public void goForward(Bundle params) {
        CPLog.logComponent(getClass(), "goForwardState");
        boolean forgotPassword = false;
        String mobileNumber = null;
        String password = null;
        // A null bundle leaves every value at its default, so the attempt ends with
        // NOT_FOUND_MOBILE_NUMBER, or with NOT_FOUND_AVAILABLE_STATE if no next state exists.
        if (params != null) {
            forgotPassword = params.getBoolean("sso_mobile_forgot_password", false);
            mobileNumber = params.getString("mobile_number", null);
            password = params.getString("password", null);
        }

        if (forgotPassword) {
            // The forgot-password steps are registered ahead of this state, so they end by coming
            // back here.
            context.initLoginStates(true);
            context.transitionTo(context.states.get(MobileLoginForgotPasswordState.class));
            return;
        }

        // Resolved before the input checks, so a missing next state is reported ahead of any input
        // error; it is kept final for the callbacks below.
        final SSOState nextState = context.getNextState(getStateClass());
        if (nextState == null) {
            CPLog.logComponent(getClass(), "goForwardState failed, nextState == null");
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_AVAILABLE_STATE", null, null);
            return;
        }

        // Checks run in a fixed order and stop at the first failure.
        if (TextUtils.isEmpty(mobileNumber)) {
            // For example, an empty number with any password stops here with
            // NOT_FOUND_MOBILE_NUMBER, and the password is never looked at.
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_MOBILE_NUMBER", null, null);
            return;
        }

        // The number must pass the filter from RegionIdentifier.createCellFilter; an empty number
        // never reaches this check.
        if (!RegionIdentifier.createCellFilter().matches2(mobileNumber)) {
            context.getStateListener().onStateError(getStateClass(), "INVALID_MOBILE_NUMBER", null, null);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_PASSWORD", null, null);
            return;
        }

        // A non-empty password that fails LoginPasswordFilter is refused here, before any token is
        // requested.
        if (!new LoginPasswordFilter().matches2(password)) {
            context.getStateListener().onStateError(getStateClass(), "INVALID_PASSWORD", null, null);
            return;
        }

        context.setMobileNumber(mobileNumber);
        // The password is not kept, so a refused one is not tried again when this state runs again.
        context.setPassword(null);
        // A final copy of the number for the callbacks' log lines.
        final String account = mobileNumber;

        // As in sign-up, onLoginRequired, onTokenReceived and onError move to the result state;
        // onSuccess and onFailure carry the refused password grant.
        final MobileTokenAdministrator tokenAdministrator = new MobileTokenAdministrator(new TokenAdministrator.TokenCallBack() {
            @Override
            public void onSuccess(JSONObject data) {
                CPLog.logComponent(MobileLoginProceedingState.class, "login with mobile: " + account + " failed.");
                context.getStateListener().onStateError(getStateClass(), "INVALID_MOBILE_AND_PASSWORD", null, data);
            }

            @Override
            public void onFailure(JSONObject data) {
                CPLog.logComponent(MobileLoginProceedingState.class, "login with mobile: " + account + " failed.");
                context.getStateListener().onStateError(getStateClass(), "INVALID_MOBILE_AND_PASSWORD", null, data);
            }

            @Override
            public void onLoginRequired() {
                CPLog.logComponent(MobileLoginProceedingState.class, "login with mobile: " + account + " success.");
                // The result state reports the auto-login flag set here as sso_result, and it
                // decides whether the Login event is tracked.
                context.setAutoLogin(true);
                context.transitionTo(nextState);
            }

            @Override
            public void onTokenReceived(String grantType, String accessToken) {
                CPLog.logComponent(MobileLoginProceedingState.class, "login with mobile: " + account + " success.");
                context.setAutoLogin(true);
                context.transitionTo(nextState);
            }

            @Override
            public void onError(String accessToken) {
                CPLog.logComponent(MobileLoginProceedingState.class, "login with mobile: " + account + " success.");
                context.setAutoLogin(true);
                context.transitionTo(nextState);
            }
        });

        // silentSupported is handed over only when the sign-in options and their login details
        // both exist; otherwise setFlags is not called at all.
        if (context.getSignInOptions() != null && context.getSignInOptions().loginDetails != null) {
            tokenAdministrator.setFlags(context.getSignInOptions().loginDetails.silentSupported, false);
        }

        MobileOperatorUniqueIdGainer mobileOperatorUniqueIdGainer = new MobileOperatorUniqueIdGainer();
        // The local password still holds the value, even though the context's copy was cleared
        // above.
        mobileOperatorUniqueIdGainer.setCredentials(mobileNumber, password);

        // The outcome comes back only through the callbacks above; goForward itself returns
        // nothing here.
        tokenAdministrator.fetchToken(mobileOperatorUniqueIdGainer, AccessTokenAccessor.create(CPApplication.getAppContext()));
    }
}
