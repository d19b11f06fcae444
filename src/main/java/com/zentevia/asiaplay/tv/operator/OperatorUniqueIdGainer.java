package com.zentevia.asiaplay.tv.operator;

import android.content.Context;

/**
 * Reads the operator (partner) id that a token administrator exchanges for an access token.
 */
public abstract class OperatorUniqueIdGainer {

    /**
     * Reports the id, or why there is none, to the listener exactly once.
     */
    public abstract void fetchUniqueId(Context context, OperatorUniqueIdListener listener);
}
