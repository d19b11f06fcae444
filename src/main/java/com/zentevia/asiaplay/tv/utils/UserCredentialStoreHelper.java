/*
 * Reads the account and password kept in an older preferences file, so that a sign-in can be moved
 * to current storage, and wipes that file with clearStore. Callers pass the old session's tokens
 * to obtainAccountPassword first and clear the store afterwards.
 */
package com.zentevia.asiaplay.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zentevia.asiaplay.tv.CPApplication;

/**
 * The credential store of earlier app versions: the signed-in account and password, kept in the
 * private preferences file STORE_NAME. It is only read, to carry a signed-in user over to the
 * current records, and then cleared.
 */
public class UserCredentialStoreHelper {
    public static final String STORE_NAME = "user_credential_store";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_PASSWORD = "password";

    public static class User {
        public final String account;
        public final String password;

        public User(String account, String password) {
            this.account = account;
            this.password = password;
        }
    }

    /**
     * The stored account and password, when the earlier version had a signed-in session (both its
     * access and refresh token) and both values are stored; otherwise null.
     */
    public static User obtainAccountPassword(Context context, String accessToken, String refreshToken) {
        // The tokens are only checked for being present; their values play no other part.
        if (context == null || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken)) {
            return null;
        }
        SharedPreferences store = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
        String account = store.getString(KEY_ACCOUNT, null);
        String password = store.getString(KEY_PASSWORD, null);
        // An empty stored value is treated like a missing one.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return null;
        }
        return new User(account, password);
    }

    public static void clearStore() {
        // Uses the application context, so callers need no context of their own; if that context
        // is null, nothing is cleared. apply() writes the change in the background.
        Context context = CPApplication.getAppContext();
        if (context != null) {
            context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
