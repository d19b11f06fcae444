/*
 * Receives a GraphQL call's extracted data, or the failure with any parsed GraphQL errors.
 */
package com.zentevia.asiaplay.cloud.callback;

import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors;

public interface GqlApiCallback<T> {
    void onSuccess(T data);

    void onError(Throwable throwable, GqlBaseErrors errors);
}
