package com.zentevia.asiaplay.tv.sso;

import android.os.Bundle;

/**
 * <p>A step of an SSO sign-in procedure.</p>
 */
public interface SSOState {

    /**
     * Runs this state's entry work and reports the outcome to the context's listener.
     */
    void executeState();

    /**
     * <p>Moves on from this state using the given extras.</p>
     * @param intent extras passed to this state, may be null
     */
    void goForward(Bundle intent);
}
