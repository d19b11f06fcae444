/*
 * Receives an API call's decoded data, or its status code, error JSON, message and exception.
 */
package com.zentevia.asiaplay.cloud.callback;

import org.json.JSONObject;

public interface CommonApiCallback<T> {
    void onSuccess(T data);

    void onError(int httpCode, JSONObject jsonData, String errorMessage, Throwable exception);
}
