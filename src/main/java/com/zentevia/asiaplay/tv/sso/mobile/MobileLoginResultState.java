/*
 * Reads what the proceeding state left in the shared context and passes it on. executeState
 * records a Login analytics event only when auto-login is set, then reports success with a bundle
 * of the number, the outcome and the context's arguments. goForward always reports an error
 * because no state follows.
 */
package com.zentevia.asiaplay.tv.sso.mobile;

import android.os.Bundle;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.sso.SSOProcedureState;
import com.zentevia.asiaplay.tv.sso.SSOState;

/**
 * Terminal state of mobile log-in: reports the outcome to the listener and never moves on.
 */
public class MobileLoginResultState extends SSOProcedureState<MobileSSOContext> {
    public Class<? extends SSOState> getStateClass() {
        return MobileLoginResultState.class;
    }

    public MobileLoginResultState(MobileSSOContext context) {
        super(context);
    }

    @Override
    public void executeState() {
        CPLog.logComponent(getClass(), "executeStateProcess");

        context.selectState(getStateClass());

        // The proceeding state's success callbacks set auto-login; without it no Login event is
        // sent.
        if (context.isAutoLogin()) {
            AnalyticsTracker.getInstance().trackEvent(CPApplication.getAppContext(), "Login", new AnalyticsEventProperties.Builder()
                    .withMethod("Mobile")
                    .build());
        }

        final Bundle result = new Bundle();
        result.putString("mobile_number", context.getMobileNumber());
        // sso_result is false when the attempt did not set auto-login, even though the listener
        // still hears onStateSucceeded.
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
