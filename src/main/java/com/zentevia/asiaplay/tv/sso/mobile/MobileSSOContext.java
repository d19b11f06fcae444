/*
 * Builds the mobile sign-in context as a registry of flow steps keyed by their class. Attaching a
 * listener throws away any registered steps and refills the registry for the current mode, either
 * the two-step login path or the six-step sign-up path. Each step receives this context in its
 * constructor, so the steps share the values they store here. A mode left null registers no steps
 * at all.
 */
package com.zentevia.asiaplay.tv.sso.mobile;

import com.zentevia.asiaplay.tv.sso.SSOConstants;
import com.zentevia.asiaplay.tv.sso.SSOContext;

public class MobileSSOContext extends SSOContext {
    public MobileSSOContext(Builder builder) {
        super(builder);
    }

    @Override
    public void attachListener(SSOStateListener listener) {
        states.clear();

        if (mode != null) switch (mode) {
            case LOGIN:
                initLoginStates(false);
                break;
            case SIGN_UP:
                initSignUpStates();
                break;
        }

        this.stateListener = listener;
    }

    /**
     * Does nothing unless the mode is LOGIN, so a sign-up context is never given login steps. With
     * true it registers the forgot-password steps ahead of proceeding and result, five in all;
     * with false it registers only those last two.
     */
    public void initLoginStates(final boolean forgotPassword) {
        if (mode != SSOConstants.SSOMode.LOGIN) {
            return;
        }
        states.clear();

        if (forgotPassword) {
            states.put(MobileLoginForgotPasswordState.class, new MobileLoginForgotPasswordState(this));
            states.put(MobileLoginForgotVerificationState.class, new MobileLoginForgotVerificationState(this));
            states.put(MobileLoginForgotResetPasswordState.class, new MobileLoginForgotResetPasswordState(this));
            states.put(MobileLoginProceedingState.class, new MobileLoginProceedingState(this));
            states.put(MobileLoginResultState.class, new MobileLoginResultState(this));
        } else {
            states.put(MobileLoginProceedingState.class, new MobileLoginProceedingState(this));
            states.put(MobileLoginResultState.class, new MobileLoginResultState(this));
        }
    }

    /**
     * Guarded the same way for SIGN_UP. The registry is keyed by class, so each step appears once,
     * and calling this again replaces every step with a fresh instance.
     */
    public void initSignUpStates() {
        if (mode != SSOConstants.SSOMode.SIGN_UP) {
            return;
        }
        states.clear();

        states.put(MobileSignUpMobileActivationState.class, new MobileSignUpMobileActivationState(this));
        states.put(MobileSignUpActivationVerificationState.class, new MobileSignUpActivationVerificationState(this));
        states.put(MobileSignUpPasswordVerificationState.class, new MobileSignUpPasswordVerificationState(this));
        states.put(MobileSignUpEmailVerificationState.class, new MobileSignUpEmailVerificationState(this));
        states.put(MobileSignUpProceedingState.class, new MobileSignUpProceedingState(this));
        states.put(MobileSignUpResultState.class, new MobileSignUpResultState(this));
    }

    public static class Builder extends SSOContext.Builder {
        @Override
        public SSOContext build() {
            // Lets the chained SSOContext.Builder setters end in a MobileSSOContext, which
            // MobileSSOManager.createContext relies on.
            return new MobileSSOContext(this);
        }
    }
}
