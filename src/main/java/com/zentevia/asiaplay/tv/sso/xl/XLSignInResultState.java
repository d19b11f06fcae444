package com.zentevia.asiaplay.tv.sso.xl;

import android.os.Bundle;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.sso.SSOProcedureState;
import com.zentevia.asiaplay.tv.sso.SSOState;

/**
 * Terminal step of the sign-in/sign-up process in {@link XLSSOManager}.
 */
public class XLSignInResultState extends SSOProcedureState<XLSSOContext> {

    /**
     * Constructs {@link XLSignInResultState}.
     *
     * @param context the context of {@link XLSignInResultState}.
     */
    public XLSignInResultState(XLSSOContext context) {
        super(context);
    }

    public Class<? extends SSOState> getStateClass() {
        return XLSignInResultState.class;
    }

    @Override
    public void executeState() {
        CPLog.logComponent(getClass(), "executeStateProcess");
        context.selectState(getStateClass());
        // The result bundle carries whether auto login was set by the proceeding state and passes
        // the context arguments on; these may be null when createContext found none.
        Bundle arguments = new Bundle();
        arguments.putBoolean("sso_result", context.isAutoLogin());
        arguments.putBundle("arguments", context.getArguments());
        context.getStateListener().onStateSucceeded(getStateClass(), arguments);
    }

    /**
     * {@link XLSignInResultState} is the terminal state in this process, so it only reports that no next state is available.
     */
    @Override
    public void goForward(Bundle argument) {
        // Being the last state, moving forward from here always reports NOT_FOUND_AVAILABLE_STATE.
        CPLog.logComponent(getClass(), "goForwardState failed, current state is terminal state.");
        context.getStateListener().onStateError(getStateClass(), "NOT_FOUND_AVAILABLE_STATE", null, null);
    }
}
