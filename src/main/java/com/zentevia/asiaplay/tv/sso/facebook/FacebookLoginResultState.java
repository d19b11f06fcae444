/*
 * Ends the Facebook SSO flow by reporting its overall outcome; it has no successor.
 */
package com.zentevia.asiaplay.tv.sso.facebook;

import android.os.Bundle;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.sso.SSOProcedureState;
import com.zentevia.asiaplay.tv.sso.SSOState;

public class FacebookLoginResultState extends SSOProcedureState<FacebookSSOContext> {

    public Class<? extends SSOState> getStateClass() {
        return FacebookLoginResultState.class;
    }

    public FacebookLoginResultState(FacebookSSOContext ssoContext) {
        super(ssoContext);
    }

    @Override
    public void executeState() {
        CPLog.logComponent(getClass(), "executeStateProcess");
        context.selectState(getStateClass());
        // A Login analytics event with method Facebook is sent only in auto-login mode. The
        // success callback always carries sso_result, true or false from that same flag, plus the
        // context's arguments Bundle under the key arguments, so the caller gets both the result
        // and its own extras back.
        if (context.isAutoLogin()) {
            AnalyticsTracker.getInstance().trackEvent(CPApplication.getAppContext(), "Login", new AnalyticsEventProperties.Builder()
                    .withMethod("Facebook")
                    .build());
        }
        Bundle args = new Bundle();
        args.putBoolean("sso_result", context.isAutoLogin());
        args.putBundle("arguments", context.getArguments());
        context.getStateListener().onStateSucceeded(getStateClass(), args);
    }

    @Override
    public void goForward(final Bundle intent) {
        CPLog.logComponent(getClass(), "goForwardState failed, current state is terminal state.");
        context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_AVAILABLE_STATE", null, null);
    }
}
