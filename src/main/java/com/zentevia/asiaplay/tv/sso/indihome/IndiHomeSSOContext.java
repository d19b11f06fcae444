/*
 * Ties the IndiHome sign-in flow to the shared SSO context. Each listener attachment rebuilds the
 * state table with a proceeding state and a result state, and the builder yields this context
 * type.
 */
package com.zentevia.asiaplay.tv.sso.indihome;

import com.zentevia.asiaplay.tv.sso.SSOContext;

public class IndiHomeSSOContext extends SSOContext {
    public IndiHomeSSOContext(Builder builder) {
        super(builder);
    }

    @Override
    public void attachListener(SSOStateListener listener) {
        // Clearing first means a repeated attach replaces earlier state instances instead of
        // mixing old and new ones.
        states.clear();
        states.put(IndiHomeSignInProceedingState.class, new IndiHomeSignInProceedingState(this));
        states.put(IndiHomeSignInResultState.class, new IndiHomeSignInResultState(this));
        stateListener = listener;
    }

    public static class Builder extends SSOContext.Builder {
        public Builder() {

        }

        @Override
        public SSOContext build() {
            return new IndiHomeSSOContext(this);
        }
    }
}
