/*
 * Always reports null synchronously, so the guest grant fits the same gainer contract as the
 * others.
 */
package com.zentevia.asiaplay.tv.operator;

import android.content.Context;

/**
 * Gainer of the guest grant, which has no operator id.
 */
public class NullOperatorUniqueIdGainer extends OperatorUniqueIdGainer {

    @Override
    public void fetchUniqueId(Context context, OperatorUniqueIdListener listener) {
        listener.onUniqueIdReceived(null);
    }
}
