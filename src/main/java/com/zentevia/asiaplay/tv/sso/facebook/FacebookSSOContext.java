/*
 * Shared context for the Facebook SSO flow, produced by its Builder. attachListener clears the
 * state table and refills it with fresh tutorial, proceeding and result states bound to this
 * context. It then stores the listener that every state reports to, so attaching again replaces
 * the old state objects.
 */
package com.zentevia.asiaplay.tv.sso.facebook;

import com.zentevia.asiaplay.tv.sso.SSOContext;

public class FacebookSSOContext extends SSOContext {
    public FacebookSSOContext(Builder builder) {
        super(builder);
    }

    public static class Builder extends SSOContext.Builder {
        @Override
        public SSOContext build() {
            return new FacebookSSOContext(this);
        }
    }

    @Override
    public void attachListener(SSOStateListener stateListener) {
        states.clear();
        states.put(FacebookLoginTutorialState.class, new FacebookLoginTutorialState(this));
        states.put(FacebookLoginProceedingState.class, new FacebookLoginProceedingState(this));
        states.put(FacebookLoginResultState.class, new FacebookLoginResultState(this));
        this.stateListener = stateListener;
    }
}
