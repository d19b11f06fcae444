/*
 * Turns a launch Bundle into a mobile SSO context, then routes the context's step events to the
 * process listener given at construction. createContext must run before initContext, because
 * initContext attaches the listener, and attaching is what builds the context's steps.
 */
package com.zentevia.asiaplay.tv.sso.mobile;

import android.os.Bundle;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.sso.SSOConstants;
import com.zentevia.asiaplay.tv.sso.SSOContext;
import com.zentevia.asiaplay.tv.sso.SSOManager;
import com.zentevia.asiaplay.tv.sso.SSOSignInOptionsModel;
import com.zentevia.asiaplay.tv.sso.SSOState;

import org.json.JSONObject;

public class MobileSSOManager extends SSOManager {
    final public static String TAG = "MobileSSOManager";

    public MobileSSOManager(SSOProcessListener listener) {
        super(listener);
    }

    @Override
    public SSOContext createContext(Bundle bundle) {
        SSOSignInOptionsModel signInOptionsModel = null;
        SSOConstants.SSOMode ssoMode = null;
        Bundle arguments = null;
        if (bundle != null) {
            signInOptionsModel = bundle.getParcelable("sso_sign_in_options_model");
            try {
                // valueOf throws for a missing key (a null name) or an unknown name. The exception
                // is caught and the mode stays null, which leaves the context with no steps once a
                // listener is attached.
                ssoMode = SSOConstants.SSOMode.valueOf(bundle.getString("sso_model"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            arguments = bundle.getBundle("arguments");
        }

        return new MobileSSOContext.Builder().setSignInOptions(signInOptionsModel).setMode(ssoMode).setArguments(arguments).build();
    }

    @Override
    public void initContext(SSOContext context) {
        // Each call installs a new listener, and attaching also clears the context's steps and
        // registers new instances of them.
        context.attachListener(new SSOContext.SSOStateListener() {
            @Override
            public void onStateSucceeded(Class<? extends SSOState> stateClass, Bundle bundle) {
                CPLog.debugValue(getTag(),"onStateChanged: " + stateClass.getSimpleName());

                listener.onStateEntered(stateClass, bundle);
            }

            @Override
            public void onStateError(Class<? extends SSOState> stateClass, String errorCode, String errorMessage, JSONObject errorData) {
                // stateClass may be null here, so the log guards it before calling getSimpleName.
                CPLog.debugValue(getTag(),"onStateProceedFailed: " + (stateClass == null ? null : stateClass.getSimpleName()));

                listener.onStateFailed(stateClass, errorCode, errorMessage, errorData);
            }
        });
        // Progress is reported only after the listener is attached.
        this.listener.onProgress(true);
    }

    public static String getTag() {
        return TAG;
    }
}
