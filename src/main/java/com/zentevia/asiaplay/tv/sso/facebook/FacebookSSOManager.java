/*
 * Builds the Facebook SSO context from a launch Bundle and relays each state's outcome to the
 * manager's process listener. createContext reads the sign-in options, the mode and the caller's
 * arguments. initContext attaches a state listener that turns success into onStateEntered and
 * errors into onStateFailed, then signals that progress has started.
 */
package com.zentevia.asiaplay.tv.sso.facebook;

import android.os.Bundle;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.sso.SSOConstants;
import com.zentevia.asiaplay.tv.sso.SSOContext;
import com.zentevia.asiaplay.tv.sso.SSOManager;
import com.zentevia.asiaplay.tv.sso.SSOSignInOptionsModel;
import com.zentevia.asiaplay.tv.sso.SSOState;

import org.json.JSONObject;

public class FacebookSSOManager extends SSOManager {
    public static final String TAG = "FacebookSSOManager";

    public static String getTag() {
        return TAG;
    }

    public FacebookSSOManager(SSOProcessListener ssoProcessListener) {
        super(ssoProcessListener);
    }

    @Override
    public SSOContext createContext(Bundle bundle) {
        // All three values stay null when the Bundle is null, and the context is still built from
        // them.
        SSOConstants.SSOMode ssoMode = null;
        Bundle extras = null;
        SSOSignInOptionsModel signInOptions = null;
        if (bundle != null) {
            signInOptions = bundle.getParcelable("sso_sign_in_options_model");

            String modeStr = bundle.getString("sso_model");
            // valueOf throws for a null or unknown mode string. The exception is printed and
            // swallowed, so the mode stays null and context creation still goes ahead.
            try {
                ssoMode = SSOConstants.SSOMode.valueOf(modeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            extras = bundle.getBundle("arguments");
        }

        return new FacebookSSOContext.Builder()
                .setSignInOptions(signInOptions)
                .setMode(ssoMode)
                .setArguments(extras)
                .build();
    }

    @Override
    public void initContext(SSOContext context) {
        context.attachListener(new SSOContext.SSOStateListener() {
            @Override
            public void onStateSucceeded(Class<? extends SSOState> ssoStateClass, Bundle bundle) {
                CPLog.debugValue(getTag(), "onStateChanged: " + ssoStateClass.getSimpleName());
                FacebookSSOManager.this.listener.onStateEntered(ssoStateClass, bundle);
            }
            @Override
            public void onStateError(Class<? extends SSOState> ssoStateClass, String errorCode, String errorMessage, JSONObject err) {
                CPLog.debugValue(getTag(), "onStateProceedFailed: " + ssoStateClass.getSimpleName());
                FacebookSSOManager.this.listener.onStateFailed(ssoStateClass, errorCode, errorMessage, err);
            }
        });
        // Progress is turned on only after the state listener is in place.
        listener.onProgress(true);
    }
}
