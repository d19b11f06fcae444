/*
 * Callback a request task calls when it finishes, with body, status code, status message and
 * caller tag, plus body readers that may throw JSONException.
 */
package com.zentevia.asiaplayplayerkit.task;

import org.json.JSONException;

public interface VCMSRequestTaskResult {
    void taskFinish(String body, int statusCode, String resMsg, String tag);
    default void onCancel() {
    }

    int getCode(String body) throws JSONException;
    String getMessage(String body) throws JSONException;
}
