package com.zentevia.asiaplay.tv.sso;

/**
 * Base sign-in state bound to its sign-in context.
 */
public abstract class SSOProcedureState<T extends SSOContext> implements SSOState {
    public T context;

    public SSOProcedureState(T context) {
        this.context = context;
    }
}
