/*
 * The id is held, not read: a caller sets the token first, and fetchUniqueId passes it on at once.
 */
package com.zentevia.asiaplay.tv.operator;

import android.content.Context;

/**
 * The Facebook operator id is the activation code the user confirmed on Facebook; it is exchanged
 * with the device token grant.
 */
public class FacebookOperatorUniqueIdGainer extends OperatorUniqueIdGainer {
    public String facebookToken;

    public void setFacebookToken(String facebookToken) {
        this.facebookToken = facebookToken;
    }

    @Override
    public void fetchUniqueId(Context context, OperatorUniqueIdListener listener) {
        // Reports the last value set, or null when setFacebookToken was never called.
        listener.onUniqueIdReceived(facebookToken);
    }
}
