/*
 * Obtains an access token for XL sign-in and advances the process based on the outcome.
 * executeState marks this state selected and reports success with no result, while goForward
 * resolves the next state first and then hands an XLTokenAdministrator the XL operator ID source
 * and a token accessor. The onLoginRequired, onTokenReceived and onError callbacks set auto login
 * and move the context to the next state. onSuccess and onFailure report INVALID_OPERATOR_ID and
 * leave the state unchanged.
 */
package com.zentevia.asiaplay.tv.sso.xl;

import android.os.Bundle;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.operator.XLOperatorUniqueIdGainer;
import com.zentevia.asiaplay.tv.sso.SSOProcedureState;
import com.zentevia.asiaplay.tv.sso.SSOState;
import com.zentevia.asiaplay.tv.token.AccessTokenAccessor;
import com.zentevia.asiaplay.tv.token.TokenAdministrator;
import com.zentevia.asiaplay.tv.token.XLTokenAdministrator;

import org.json.JSONObject;

/**
 * Retrieve or refresh user's access token and navigate to different state depending on the result.
 */
public class XLSignInProceedingState extends SSOProcedureState<XLSSOContext> {

    /**
     * Constructs {@link XLSignInProceedingState}.
     *
     * @param context the context of {@link XLSignInProceedingState}.
     */
    public XLSignInProceedingState(XLSSOContext context) {
        super(context);
    }

    public Class<? extends SSOState> getStateClass() {
        return XLSignInProceedingState.class;
    }

    @Override
    public void executeState() {
        CPLog.logComponent(getClass(), "executeStateProcess");
        context.selectState(getStateClass());

        context.getStateListener().onStateSucceeded(getStateClass(), null);
    }

    /**
     * In this state: try to retrieve or refresh the access token.
     * <ul>
     * <li>
     * When the token is valid or was retrieved or refreshed successfully: mark auto login and enter the next state.
     * </li>
     * <li>
     * Otherwise, report INVALID_OPERATOR_ID to the state listener and not change state.
     * </li>
     * </ul>
     */
    @Override
    public void goForward(Bundle argument) {
        CPLog.debugValue(XLSignInProceedingState.class.getSimpleName(), "goForwardState");
        // The next state is looked up before any token work, so a missing registration fails with
        // NOT_FOUND_AVAILABLE_STATE and no token request is made; it is final because the
        // callbacks capture it.
        final SSOState nextState = context.getNextState(getStateClass());
        if (nextState == null) {
            CPLog.debugValue(XLSignInProceedingState.class.getSimpleName(), "goForwardState failed, nextState == null");
            context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_AVAILABLE_STATE", null, null);
            return;
        }

        // The two callbacks that receive a JSON response attach it to the INVALID_OPERATOR_ID
        // error; the other three set auto login before transitioning, so XLSignInResultState later
        // reports true under "sso_result".
        XLTokenAdministrator tokenAdministrator = new XLTokenAdministrator(new TokenAdministrator.TokenCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                CPLog.debugValue(XLSignInProceedingState.class.getSimpleName(), "onGetNewAccessTokenFailure errorResponse: " + jsonObject.toString());
                context
                        .getStateListener()
                        .onStateError(getStateClass(), "INVALID_OPERATOR_ID", null, jsonObject);
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                CPLog.debugValue(XLSignInProceedingState.class.getSimpleName(), "onRefreshTokenFailure errorResponse: " + jsonObject.toString());
                context
                        .getStateListener()
                        .onStateError(getStateClass(), "INVALID_OPERATOR_ID", null, jsonObject);
            }

            @Override
            public void onLoginRequired() {
                CPLog.debugValue(XLSignInProceedingState.class.getSimpleName(), "onAccessTokenValid");
                context.setAutoLogin(true);
                context.transitionTo(nextState);
            }


            @Override
            public void onTokenReceived(String grantType, String accessToken) {
                CPLog.debugValue(XLSignInProceedingState.class.getSimpleName(), "onGetNewAccessTokenSuccess grantType: " + grantType);
                context.setAutoLogin(true);
                context.transitionTo(nextState);
            }

            @Override
            public void onError(String accessToken) {
                CPLog.debugValue(XLSignInProceedingState.class.getSimpleName(), "onRefreshTokenSuccess");
                context.setAutoLogin(true);
                context.transitionTo(nextState);
            }
        });
        // Silent sign-in support is taken from the login options only when both the options model
        // and its loginDetails exist; otherwise setFlags is skipped and the administrator keeps
        // its own settings. The second flag is false here.
        if (context.getSignInOptions() != null && context.getSignInOptions().loginDetails != null) {
            tokenAdministrator.setFlags(context.getSignInOptions().loginDetails.silentSupported, false);
        }
        // The outcome is handled only through the callbacks above, which decide whether the
        // process advances.
        tokenAdministrator.fetchToken(new XLOperatorUniqueIdGainer(), AccessTokenAccessor.create(CPApplication.getAppContext()));
    }
}
