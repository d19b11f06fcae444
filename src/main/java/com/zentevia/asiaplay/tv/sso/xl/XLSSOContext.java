package com.zentevia.asiaplay.tv.sso.xl;

import com.zentevia.asiaplay.tv.sso.SSOContext;

/**
 * Context of {@link XLSSOManager}. Registers the XL sign-in states.
 */
public class XLSSOContext extends SSOContext {

    /**
     * Rebuilds the state map on every attach, so a context reused for a new listener starts again
     * with only the proceeding and result states.
     */
    @Override
    public void attachListener(SSOStateListener stateListener) {
        // Clearing first drops states left from an earlier attach before the XL states are
        // registered.
        states.clear();
        states.put(XLSignInProceedingState.class, new XLSignInProceedingState(this));
        states.put(XLSignInResultState.class, new XLSignInResultState(this));

        this.stateListener = stateListener;
    }

    /**
     * Constructs {@link XLSSOContext} from the builder.
     *
     * @param builder the builder.
     */
    public XLSSOContext(Builder builder) {
        super(builder);
    }

    /**
     * Customizes the {@link XLSSOContext}.
     */
    @SuppressWarnings("WeakerAccess")
    public static class Builder extends SSOContext.Builder {

        @Override
        public SSOContext build() {
            return new XLSSOContext(this);
        }
    }
}
