/*
 * Exchanges a Facebook activation code for an access token within the Facebook SSO flow, then
 * moves the shared FacebookSSOContext to the next state. executeState only marks this state as
 * selected and reports success with no extras, so the caller must then call goForward with a
 * Bundle carrying the code. goForward hands the code to FacebookTokenAdministrator through a
 * FacebookOperatorUniqueIdGainer. Its callbacks either set auto-login and transition, or report an
 * error to the context's state listener.
 */
package com.zentevia.asiaplay.tv.sso.facebook;

import android.os.Bundle;
import android.text.TextUtils;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.operator.FacebookOperatorUniqueIdGainer;
import com.zentevia.asiaplay.tv.sso.SSOProcedureState;
import com.zentevia.asiaplay.tv.sso.SSOState;
import com.zentevia.asiaplay.tv.token.AccessTokenAccessor;
import com.zentevia.asiaplay.tv.token.FacebookTokenAdministrator;
import com.zentevia.asiaplay.tv.token.TokenAdministrator;

import org.json.JSONObject;

public class FacebookLoginProceedingState extends SSOProcedureState<FacebookSSOContext> {

    public Class<? extends SSOState> getStateClass() {
        return FacebookLoginProceedingState.class;
    }

    public FacebookLoginProceedingState(FacebookSSOContext ssoContext) {
        super(ssoContext);
    }

    @Override
    public void executeState() {
        CPLog.debugValue(FacebookLoginProceedingState.class.getSimpleName(), "executeStateProcess");
        context.selectState(getStateClass());
        context.getStateListener().onStateSucceeded(getStateClass(), null);
    }

    @Override
    public void goForward(final Bundle intent) {
        CPLog.debugValue(FacebookLoginProceedingState.class.getSimpleName(), "goForwardState");
        // The next state is resolved before the activation code is checked. A missing successor is
        // therefore reported as NOT_FOUND_AVAILABLE_STATE even when no code was supplied.
        final SSOState nextState = context.getNextState(getStateClass());
        if (nextState == null) {
            CPLog.debugValue(FacebookLoginProceedingState.class.getSimpleName(), "goForwardState failed, nextState == null");
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_AVAILABLE_STATE", null, null);
            return;
        }
        // A null Bundle, an absent code and an empty code all end in the NOT_FOUND_OPERATOR_ID
        // error of the else branch.
        final String facebookActivationToken = (intent != null) ? intent.getString("sso_facebook_activation_code", null) : null;
        CPLog.debugValue(FacebookLoginProceedingState.class.getSimpleName(), "facebookActivationToken present: " + !TextUtils.isEmpty(facebookActivationToken));
        if (!TextUtils.isEmpty(facebookActivationToken) && facebookActivationToken != null) {
            // Three callbacks, onLoginRequired, onTokenReceived and onError, set auto-login on the
            // context and then transition to nextState. The other two, onSuccess and onFailure,
            // report INVALID_OPERATOR_ID with the JSON response and do not transition. Whatever
            // the callback names suggest, this split is what decides the outcome.
            final FacebookTokenAdministrator facebookTokenAdministrator = new FacebookTokenAdministrator(new TokenAdministrator.TokenCallBack() {
                @Override
                public void onLoginRequired() {
                    CPLog.debugValue(FacebookLoginProceedingState.class.getSimpleName(), "onAccessTokenValid");
                    ((FacebookSSOContext)context).setAutoLogin(true);
                    ((FacebookSSOContext)context).transitionTo(nextState);
                }

                @Override
                public void onTokenReceived(String grantType, String accessToken) {
                    CPLog.debugValue(FacebookLoginProceedingState.class.getSimpleName(), "onGetNewAccessTokenSuccess grantType: " + grantType);
                    ((FacebookSSOContext)context).setAutoLogin(true);
                    ((FacebookSSOContext)context).transitionTo(nextState);
                }

                @Override
                public void onSuccess(JSONObject errorResponse) {
                    CPLog.debugValue(FacebookLoginProceedingState.class.getSimpleName(), "onGetNewAccessTokenFailure errorResponse: " + errorResponse.toString());
                    ((FacebookSSOContext)context).getStateListener().onStateError(getStateClass(), "INVALID_OPERATOR_ID", null, errorResponse);
                }

                @Override
                public void onError(String accessToken) {
                    CPLog.debugValue(FacebookLoginProceedingState.class.getSimpleName(), "onRefreshTokenSuccess");
                    ((FacebookSSOContext)context).setAutoLogin(true);
                    ((FacebookSSOContext)context).transitionTo(nextState);
                }

                @Override
                public void onFailure(JSONObject errorResponse) {
                    CPLog.debugValue(FacebookLoginProceedingState.class.getSimpleName(), "onRefreshTokenFailure errorResponse: " + errorResponse.toString());
                    ((FacebookSSOContext)context).getStateListener().onStateError(getStateClass(), "INVALID_OPERATOR_ID", null, errorResponse);
                }
            });

            // The activation code is wrapped in a FacebookOperatorUniqueIdGainer and passed
            // together with an AccessTokenAccessor built from the application context. The outcome
            // is handled in the callbacks above.
            FacebookOperatorUniqueIdGainer facebookOperatorUniqueIdGainer = new FacebookOperatorUniqueIdGainer();
            facebookOperatorUniqueIdGainer.setFacebookToken(facebookActivationToken);
            facebookTokenAdministrator.fetchToken(facebookOperatorUniqueIdGainer, AccessTokenAccessor.create(CPApplication.getAppContext()));
        } else {
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_OPERATOR_ID", null, null);
        }
    }
}
