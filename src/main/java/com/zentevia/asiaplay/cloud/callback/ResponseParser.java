/*
 * Reads a Retrofit response's error body and parses it as a JSON object. It returns null when
 * there is no error body, when it cannot be read, or when it is not a JSON object. Failures are
 * printed, not thrown.
 */
package com.zentevia.asiaplay.cloud.callback;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ResponseParser {

    public static <T> JSONObject parseJson(Response<T> response) {
        JSONObject json = null;
        ResponseBody errorBody = null;

        try {
            errorBody = response.errorBody();
            if (errorBody != null) {
                String responseMessage = errorBody.string();
                json = new JSONObject(responseMessage);
            }
        } catch (IOException | JSONException exception) {
            exception.printStackTrace();
        } finally {
            if (errorBody != null) {
                // Runs on every path, including after read or parse exceptions, so the body's
                // underlying resources are released.
                errorBody.close();
            }
        }
        return json;
    }
}
