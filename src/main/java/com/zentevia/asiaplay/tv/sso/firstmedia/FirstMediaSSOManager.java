/*
 * Builds a FirstMedia SSO context from an argument bundle and relays its state callbacks to the
 * process listener given at construction. createContext reads the sign-in options, mode name and
 * nested arguments. initContext must then be called so the context registers its states and
 * forwards each state success or error to that listener. After that, progress is reported as
 * started.
 */
package com.zentevia.asiaplay.tv.sso.firstmedia;

import android.os.Bundle;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.sso.SSOConstants;
import com.zentevia.asiaplay.tv.sso.SSOContext;
import com.zentevia.asiaplay.tv.sso.SSOManager;
import com.zentevia.asiaplay.tv.sso.SSOSignInOptionsModel;
import com.zentevia.asiaplay.tv.sso.SSOState;

import org.json.JSONObject;

public class FirstMediaSSOManager extends SSOManager {
    public static final String TAG = FirstMediaSSOManager.class.getSimpleName();

    public FirstMediaSSOManager(SSOProcessListener listener) {
        super(listener);
    }
    @Override
    public SSOContext createContext(Bundle arguments) {
        SSOSignInOptionsModel signInOptions = null;
        SSOConstants.SSOMode mode = null;
        Bundle bundle = null;
        // A null argument bundle leaves options, mode and nested arguments all null, and the
        // builder still receives them.
        if (arguments != null) {
            signInOptions = arguments.getParcelable("sso_sign_in_options_model");
            try {
                // valueOf throws on a missing or unknown mode name. The exception is only printed,
                // so mode stays null and the context is still built.
                mode = SSOConstants.SSOMode.valueOf(arguments.getString("sso_model"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundle = arguments.getBundle("arguments");
        }
        return new FirstMediaSSOContext.Builder()
                .setSignInOptions(signInOptions)
                .setMode(mode)
                .setArguments(bundle)
                .build();
    }

    @Override
    public void initContext(SSOContext context) {
        // registers the states and relays their results to the process listener
        context.attachListener(new SSOContext.SSOStateListener() {
            @Override
            public void onStateSucceeded(Class<? extends SSOState> nextStateType, Bundle bundle) {
                CPLog.debugValue(getTag(), "onStateChanged: " + nextStateType.getSimpleName());
                getProcessListener(FirstMediaSSOManager.this).onStateEntered(nextStateType, bundle);
            }

            @Override
            public void onStateError(Class<? extends SSOState> state, String errorCode, String errorMessage, JSONObject errorBody) {
                CPLog.debugValue(getTag(), "onStateProceedFailed: " + state.getSimpleName());
                getFailureListener(FirstMediaSSOManager.this).onStateFailed(state, errorCode, errorMessage, errorBody);
            }
        });

        // Comes after attachListener, so progress is reported only once the states and relay
        // listener are registered.
        listener.onProgress(true);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Successful state entries go to the listener passed to the constructor.
     */
    public static SSOManager.SSOProcessListener getProcessListener(FirstMediaSSOManager manager) {
        return manager.listener;
    }

    /**
     * Returns the same listener as getProcessListener, so failures and state entries reach one
     * receiver.
     */
    public static SSOManager.SSOProcessListener getFailureListener(FirstMediaSSOManager manager) {
        return manager.listener;
    }
}
