/*
 * First FirstMedia sign-in step. executeState makes itself current and reports success with no
 * bundle, while goForward fetches a token and moves on. goForward looks up the following state,
 * then builds a token administrator whose callbacks do one of two things: flag auto-login and
 * transition to that state, or report INVALID_OPERATOR_ID with the error response. It then starts
 * the fetch with the FirstMedia operator id source and the app's access token accessor.
 */
package com.zentevia.asiaplay.tv.sso.firstmedia;

import android.os.Bundle;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.operator.FirstMediaOperatorUniqueIdGainer;
import com.zentevia.asiaplay.tv.sso.SSOProcedureState;
import com.zentevia.asiaplay.tv.sso.SSOState;
import com.zentevia.asiaplay.tv.token.AccessTokenAccessor;
import com.zentevia.asiaplay.tv.token.FirstMediaTokenAdministrator;
import com.zentevia.asiaplay.tv.token.TokenAdministrator;

import org.json.JSONObject;

public class FirstMediaSignInProceedingState extends SSOProcedureState<FirstMediaSSOContext> {
    public FirstMediaSignInProceedingState(FirstMediaSSOContext context) {
        super(context);
    }
    @Override
    public void executeState() {
        CPLog.debugValue(FirstMediaSignInProceedingState.class.getSimpleName(), "executeStateProcess");
        // Runs before the listener call, so anything the listener triggers, such as goForward,
        // happens after this state is selected.
        context.selectState(getStateType());
        context.getStateListener().onStateSucceeded(getStateType(), null);
    }

    @Override
    public void goForward(Bundle bundle) {
        CPLog.logComponent(this.getClass(), "goForwardState");
        // Resolved before any token work. If the context reports no following state, the error
        // goes out with no message or body, and no token is fetched.
        final SSOState nextState = context.getNextState(getStateType());
        if (nextState == null) {
            CPLog.logComponent(this.getClass(), "goForwardState failed, nextState == null");
            context.getStateListener().onStateError(getStateType(), "NOT_FOUND_AVAILABLE_STATE", null, null);
            return;
        }

        FirstMediaTokenAdministrator tokenAdministrator = new FirstMediaTokenAdministrator(new TokenAdministrator.TokenCallBack() {
            @Override
            public void onLoginRequired() {
                CPLog.debugValue(FirstMediaSignInProceedingState.class.getSimpleName(), "onAccessTokenValid");
                // Each success path sets the auto-login flag before transitioning, so the flag is
                // already set when the next state runs.
                FirstMediaSignInProceedingState.this.context.setAutoLogin(true);
                context.transitionTo(nextState);
            }

            @Override
            public void onSuccess(JSONObject errorResponse) {
                // Logs the response, then reports INVALID_OPERATOR_ID with it as the error body.
                // No transition happens on this path.
                CPLog.debugValue(FirstMediaSignInProceedingState.class.getSimpleName(), "onGetNewAccessTokenFailure errorResponse: " + errorResponse.toString());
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
                CPLog.debugValue(FirstMediaSignInProceedingState.class.getSimpleName(), "onRefreshTokenSuccess");
                FirstMediaSignInProceedingState.this.context.setAutoLogin(true);
                context.transitionTo(nextState);
            }

            @Override
            public void onFailure(JSONObject errorResponse) {
                // Same outcome as onSuccess: INVALID_OPERATOR_ID with the response as the error
                // body, and no transition.
                CPLog.debugValue(FirstMediaSignInProceedingState.class.getSimpleName(), "onRefreshTokenFailure errorResponse: " + errorResponse.toString());
                context.getStateListener().onStateError(getStateType(), "INVALID_OPERATOR_ID", null, errorResponse);
            }

            @Override
            public void onTokenReceived(String grantType, String accessToken) {
                //got token successful, now let's enter next state.
                CPLog.debugValue(FirstMediaSignInProceedingState.class.getSimpleName(), "onGetNewAccessTokenSuccess grantType: " + grantType);
                FirstMediaSignInProceedingState.this.context.setAutoLogin(true);
                context.transitionTo(nextState);
            }
        });

        // Either the options or their loginDetails may be null. In that case no flags are set
        // before fetching.
        if(context.getSignInOptions() != null && context.getSignInOptions().loginDetails != null) {
            tokenAdministrator.setFlags(context.getSignInOptions().loginDetails.silentSupported, false);
        }

        // The result of the fetch arrives through one of the callbacks above, which decide between
        // transitioning and reporting an error.
        tokenAdministrator.fetchToken(
                new FirstMediaOperatorUniqueIdGainer(),
                AccessTokenAccessor.create(CPApplication.getAppContext()));
    }

    /**
     * Keys this state in the context's state table and identifies it in every listener report.
     */
    public Class<? extends SSOState> getStateType() {
        return FirstMediaSignInProceedingState.class;
    }
}
