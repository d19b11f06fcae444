/*
 * Creates the XL sign-in context from a Bundle of launch arguments and connects its state
 * callbacks to the manager's process listener. createContext unpacks the options model, mode and
 * nested arguments into an XLSSOContext, and initContext attaches a listener that logs and
 * forwards every state success or error, then reports that progress has started.
 */
package com.zentevia.asiaplay.tv.sso.xl;

import android.os.Bundle;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.sso.SSOConstants;
import com.zentevia.asiaplay.tv.sso.SSOContext;
import com.zentevia.asiaplay.tv.sso.SSOManager;
import com.zentevia.asiaplay.tv.sso.SSOSignInOptionsModel;
import com.zentevia.asiaplay.tv.sso.SSOState;

import org.json.JSONObject;

/**
 * Runs the XL sign-in process with an {@link XLSSOContext}.
 */
public class XLSSOManager extends SSOManager {

    public static final String TAG = "XLSSOManager";

    /**
     * Constructs {@link XLSSOManager}.
     *
     * @param ssoProcessListener the listener to the sign-in/sign-up process in {@link SSOManager}.
     */
    public XLSSOManager(SSOProcessListener ssoProcessListener) {
        super(ssoProcessListener);
    }

    @Override
    public SSOContext createContext(Bundle argument) {
        SSOSignInOptionsModel signInOptionsModel = null;
        Bundle arguments = null;
        SSOConstants.SSOMode mode = null;
        if (argument != null) {
            // A null argument or a missing or unrecognised "sso_model" leaves the matching value
            // null; valueOf throws for a null or unknown name and the catch keeps mode null
            // instead of failing context creation.
            signInOptionsModel = argument.getParcelable("sso_sign_in_options_model");
            try {
                mode = SSOConstants.SSOMode.valueOf(argument.getString("sso_model"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            arguments = argument.getBundle("arguments");
        }
        return new XLSSOContext.Builder()
                .setSignInOptions(signInOptionsModel)
                .setMode(mode)
                .setArguments(arguments)
                .build();
    }

    @Override
    public void initContext(SSOContext ssoContext) {
        // XLSSOContext.attachListener also clears and re-registers its two states, so from here on
        // each state report reaches the manager's listener.
        ssoContext.attachListener(new SSOContext.SSOStateListener() {
            @Override
            public void onStateSucceeded(Class<? extends SSOState> state, Bundle result) {
                CPLog.debugValue(TAG, "onStateChanged: " + state.getSimpleName());

                listener.onStateEntered(state, result);
            }

            @Override
            public void onStateError(Class<? extends SSOState> state, String errorCode, String message, JSONObject errorResponse) {
                CPLog.debugValue(TAG, "onStateProceedFailed: " + state.getSimpleName());

                listener.onStateFailed(state, errorCode, message, errorResponse);
            }
        });

        listener.onProgress(true);
    }
}
