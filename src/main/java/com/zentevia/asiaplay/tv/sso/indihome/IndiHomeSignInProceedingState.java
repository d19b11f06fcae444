/*
 * First IndiHome sign-in step. executeState makes itself current and reports success with no
 * bundle, while goForward fetches a token and moves on. goForward looks up the following state,
 * then builds a token administrator whose callbacks do one of two things: flag auto-login and
 * transition to that state, or report INVALID_OPERATOR_ID with the error response. It then starts
 * the fetch.
 */
package com.zentevia.asiaplay.tv.sso.indihome;

import android.os.Bundle;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.operator.IndiHomeOperatorUniqueIdGainerFactory;
import com.zentevia.asiaplay.tv.sso.SSOProcedureState;
import com.zentevia.asiaplay.tv.sso.SSOState;
import com.zentevia.asiaplay.tv.token.AccessTokenAccessor;
import com.zentevia.asiaplay.tv.token.IndiHomeTokenAdministrator;
import com.zentevia.asiaplay.tv.token.TokenAdministrator;

import org.json.JSONObject;

public class IndiHomeSignInProceedingState extends SSOProcedureState<IndiHomeSSOContext> {
    public IndiHomeSignInProceedingState(IndiHomeSSOContext context) {
        super(context);
    }

    @Override
    public void executeState() {
        CPLog.debugValue(IndiHomeSignInProceedingState.class.getSimpleName(), "executeStateProcess");
        // Runs before the listener call, so anything the listener triggers, such as goForward,
        // happens after this state is selected.
        context.selectState(getStateType());
        context.getStateListener().onStateSucceeded(getStateType(), null);
    }

    @Override
    public void goForward(Bundle bundle) {
        CPLog.debugValue(IndiHomeSignInProceedingState.class.getSimpleName(), "goForwardState");
        // Resolved before any token work. If the context reports no following state, the error
        // goes out with no message or body, and no token is fetched.
        final SSOState nextState = context.getNextState(getStateType());
        if (nextState == null) {
            CPLog.debugValue(IndiHomeSignInProceedingState.class.getSimpleName(), "goForwardState failed, nextState == null");
            context.getStateListener().onStateError(getStateType(), "NOT_FOUND_AVAILABLE_STATE", null, null);
            return;
        }

        final IndiHomeTokenAdministrator tokenAdministrator = new IndiHomeTokenAdministrator(new TokenAdministrator.TokenCallBack() {
            @Override
            public void onLoginRequired() {
                CPLog.debugValue(IndiHomeSignInProceedingState.class.getSimpleName(), "onAccessTokenValid");
                // Each success path sets the auto-login flag before transitioning, so the flag is
                // already set when the next state runs.
                context.setAutoLogin(true);
                context.transitionTo(nextState);
            }

            @Override
            public void onSuccess(JSONObject errorResponse) {
                // Logs the response, then reports INVALID_OPERATOR_ID with it as the error body.
                // No transition happens on this path.
                CPLog.debugValue(IndiHomeSignInProceedingState.class.getSimpleName(), "onGetNewAccessTokenFailure errorResponse: " + errorResponse.toString());
                context.getStateListener().onStateError(
                        getStateType(),
                        "INVALID_OPERATOR_ID",
                        null,
                        errorResponse);
            }

            @Override
            public void onError(String accessToken) {
                // Handled like a received token: auto-login is flagged and the flow moves to the
                // next state.
                CPLog.debugValue(IndiHomeSignInProceedingState.class.getSimpleName(), "onRefreshTokenSuccess");
                context.setAutoLogin(true);
                context.transitionTo(nextState);
            }

            @Override
            public void onFailure(JSONObject errorResponse) {
                // Same outcome as onSuccess: INVALID_OPERATOR_ID with the response as the error
                // body, and no transition.
                CPLog.debugValue(IndiHomeSignInProceedingState.class.getSimpleName(), "onRefreshTokenFailure errorResponse: " + errorResponse.toString());
                context.getStateListener().onStateError(getStateType(), "INVALID_OPERATOR_ID", null, errorResponse);
            }

            @Override
            public void onTokenReceived(String grantType, String accessToken) {
                //got token successful, now let's enter next state.
                CPLog.debugValue(IndiHomeSignInProceedingState.class.getSimpleName(), "onGetNewAccessTokenSuccess grantType: " + grantType);
                context.setAutoLogin(true);
                context.transitionTo(nextState);
            }
        });

        // Unlike the FirstMedia step, no sign-in option flags are set before fetching. The
        // operator id source comes from the IndiHome factory, and the result arrives through the
        // callbacks above.
        tokenAdministrator.fetchToken(IndiHomeOperatorUniqueIdGainerFactory.create(), AccessTokenAccessor.create(CPApplication.getAppContext()));
    }

    /**
     * Keys this state in the context's state table and identifies it in every listener report.
     */
    public Class<? extends SSOState> getStateType() {
        return IndiHomeSignInProceedingState.class;
    }
}
