/*
 * Ties the FirstMedia sign-in flow to the shared SSO context. Each listener attachment rebuilds
 * the state table with a proceeding state and a result state, and the builder yields this context
 * type.
 */
package com.zentevia.asiaplay.tv.sso.firstmedia;

import com.zentevia.asiaplay.tv.sso.SSOContext;

public class FirstMediaSSOContext extends SSOContext {
    public FirstMediaSSOContext(Builder builder) {
        super(builder);
    }

    @Override
    public void attachListener(SSOStateListener listener) {
        // Clearing first means a repeated attach replaces earlier state instances instead of
        // mixing old and new ones.
        states.clear();
        states.put(FirstMediaSignInProceedingState.class, new FirstMediaSignInProceedingState(this));
        states.put(FirstMediaSignInResultState.class, new FirstMediaSignInResultState(this));
        stateListener = listener;
    }

    public static class Builder extends SSOContext.Builder {
        public Builder() {

        }

        @Override
        public SSOContext build() {
            return new FirstMediaSSOContext(this);
        }
    }
}
