/*
 * Base class for sign-in managers; each one owns one SSOContext. startProcess creates the context
 * with createContext and hands it to initContext; resumeProcess and restartProcess then drive its
 * start method. Until a context exists, resume and restart report CONTEXT_NOT_AVAILABLE to the
 * listener instead of throwing.
 */
package com.zentevia.asiaplay.tv.sso;

import android.os.Bundle;

import java.util.Objects;

import org.json.JSONObject;

public abstract class SSOManager {
    public SSOProcessListener listener;
    public SSOContext context;

    public SSOManager(SSOProcessListener controllerListener) {
        // A null listener fails at construction with NullPointerException, so later calls can use
        // it without checks.
        Objects.requireNonNull(controllerListener, "listener == null");
        this.listener = controllerListener;
    }

    public abstract SSOContext createContext(Bundle bundle);

    /**
     * Initial sign-in context created by {@link #createContext(Bundle)}.
     */
    public abstract void initContext(SSOContext context);

    /**
     * Start sign-in procedure.
     */
    public void startProcess(Bundle bundle) {
        SSOContext context = createContext(bundle);
        // When createContext returns null, the failure is reported and any earlier context is left
        // in place.
        if (context == null) {
            listener.onStateFailed(null, "CONTEXT_NOT_AVAILABLE", null, null);
            return;
        }
        this.context = context;
        // The field is set before initContext, so getCurrentState and resumeProcess work on this
        // context once initialisation begins.
        initContext(context);
    }

    public SSOState getCurrentState() {
        if (this.context == null) {
            return null;
        }
        return this.context.getCurrentState();
    }

    public void resumeProcess(Bundle bundle) {
        if (this.context == null) {
            listener.onStateFailed(null, "CONTEXT_NOT_AVAILABLE", null, null);
            return;
        }

        this.context.start(bundle);
    }

    public void restartProcess() {
        if (this.context == null) {
            listener.onStateFailed(null, "CONTEXT_NOT_AVAILABLE", null, null);
            return;
        }
        // Clearing the current state makes start enter the first registered state instead of
        // moving forward from the current one.
        this.context.clearCurrentState();
        this.context.start(null);
    }

    public interface SSOProcessListener {
        void onStateEntered(Class<? extends SSOState> state, Bundle bundle);

        void onStateFailed(Class<? extends SSOState> state, String errorCode, String message, JSONObject errorBody);

        void onProgress(boolean active);
    }
}
