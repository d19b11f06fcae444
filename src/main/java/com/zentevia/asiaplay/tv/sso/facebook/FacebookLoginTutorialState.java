/*
 * A step of the Facebook SSO flow that only passes control on. executeState marks it selected and
 * reports success with no extras. goForward ignores its Bundle and transitions to whatever state
 * the context lists after this one, reporting NOT_FOUND_AVAILABLE_STATE when there is none.
 */
package com.zentevia.asiaplay.tv.sso.facebook;

import android.os.Bundle;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.sso.SSOProcedureState;
import com.zentevia.asiaplay.tv.sso.SSOState;

public class FacebookLoginTutorialState extends SSOProcedureState<FacebookSSOContext> {

    public Class<? extends SSOState> getStateClass() {
        return FacebookLoginTutorialState.class;
    }

    public FacebookLoginTutorialState(FacebookSSOContext ssoContext) {
        super(ssoContext);
    }

    @Override
    public void executeState() {
        CPLog.logComponent(getClass(), "executeStateProcess");
        context.selectState(getStateClass());
        context.getStateListener().onStateSucceeded(getStateClass(), null);
    }

    @Override
    public void goForward(final Bundle intent) {
        CPLog.logComponent(getClass(), "goForwardState");
        final SSOState nextState = context.getNextState(getStateClass());
        if (nextState == null) {
            CPLog.logComponent(getClass(), "goForwardState failed, nextState == null");
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_AVAILABLE_STATE", null, null);
            return;
        }
        context.transitionTo(nextState);
    }

}
