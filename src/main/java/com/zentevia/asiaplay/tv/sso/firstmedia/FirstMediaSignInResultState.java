/*
 * Terminal FirstMedia sign-in step. executeState reports success with a bundle holding the
 * auto-login flag under sso_result and the context's nested arguments under arguments. Any attempt
 * to go forward is reported as an error.
 */
package com.zentevia.asiaplay.tv.sso.firstmedia;

import android.os.Bundle;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.sso.SSOProcedureState;
import com.zentevia.asiaplay.tv.sso.SSOState;

public class FirstMediaSignInResultState extends SSOProcedureState<FirstMediaSSOContext> {
    public FirstMediaSignInResultState(FirstMediaSSOContext context) {
        super(context);
    }
    @Override
    public void executeState() {
        CPLog.logComponent(this.getClass(), "executeStateProcess");
        context.selectState(getStateType());
        Bundle bundle = new Bundle();
        // Reads the flag that the proceeding state's token callbacks set before transitioning
        // here.
        bundle.putBoolean("sso_result", context.isAutoLogin());
        bundle.putBundle("arguments", context.getArguments());
        context.getStateListener().onStateSucceeded(getStateType(), bundle);
    }

    @Override
    public void goForward(Bundle bundle) {
        // No state follows this one, so goForward reports NOT_FOUND_AVAILABLE_STATE, the same code
        // the proceeding state uses when it finds no next state.
        CPLog.logComponent(this.getClass(), "goForwardState failed, current state is terminal state.");
        context.getStateListener().onStateError(getStateType(), "NOT_FOUND_AVAILABLE_STATE", null, null);
    }

    public Class<? extends SSOState> getStateType() {
        return FirstMediaSignInResultState.class;
    }
}
