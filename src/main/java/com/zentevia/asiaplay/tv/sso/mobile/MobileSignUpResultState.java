/*
 * Ends the mobile sign-up flow by reporting success to the state listener. The result Bundle
 * carries the getAccessToken() value, the auto-login flag and the context's arguments. A
 * "SignUpSuccess" screen is tracked only when auto-login is set. This state has no successor, so
 * goForward always reports an error.
 */
package com.zentevia.asiaplay.tv.sso.mobile;

import android.os.Bundle;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.sso.SSOProcedureState;
import com.zentevia.asiaplay.tv.sso.SSOState;

public class MobileSignUpResultState extends SSOProcedureState<MobileSSOContext> {
    public Class<? extends SSOState> getStateClass() {
        return MobileSignUpResultState.class;
    }

    public MobileSignUpResultState(MobileSSOContext context) {
        super(context);
    }

    @Override
    public void executeState() {
        CPLog.logComponent(getClass(), "executeStateProcess");

        context.selectState(getStateClass());

        // MobileSignUpProceedingState sets this flag when its token step moves forward; without
        // it, no screen is tracked.
        if (context.isAutoLogin()) {
            AnalyticsTracker.getInstance().trackScreen(CPApplication.getAppContext(), "SignUpSuccess");
        }

        final Bundle result = new Bundle();
        result.putString("mobile_number", context.getAccessToken());
        // Success is reported whether or not auto-login is set, so listeners must read
        // "sso_result" to tell the two outcomes apart.
        result.putBoolean("sso_result", context.isAutoLogin());
        result.putBundle("arguments", context.getArguments());

        context.getStateListener().onStateSucceeded(getStateClass(), result);
    }

    @Override
    public void goForward(Bundle arguments) {
        CPLog.logComponent(getClass(), "goForwardState failed, current state is terminal state.");
        context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_AVAILABLE_STATE", null, null);
    }
}
