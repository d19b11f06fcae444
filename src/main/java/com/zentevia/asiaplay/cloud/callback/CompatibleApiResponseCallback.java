/*
 * Adapts Retrofit callbacks for bodies wrapped in ApiResponse onto CommonApiCallback, so
 * subclasses implement onSuccess and onError. A successful response hands the wrapper's data field
 * to onSuccess. An HTTP error passes the status code, the error body parsed by ResponseParser, and
 * the status message. A transport failure passes -1 with the exception.
 */
package com.zentevia.asiaplay.cloud.callback;

import com.zentevia.asiaplay.cloud.exception.ConnectionTimeoutException;
import com.zentevia.asiaplay.cloud.model.ApiResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CompatibleApiResponseCallback<T> implements Callback<ApiResponse<T>>,
        CommonApiCallback<T> {

    @Override
    public void onFailure(Call<ApiResponse<T>> call, Throwable throwable) {
        // Socket timeouts and failed connections both become ConnectionTimeoutException wrapping
        // the original, so callers check one type; other throwables pass through unchanged.
        if (throwable instanceof SocketTimeoutException) {
            throwable = new ConnectionTimeoutException(throwable);
        } else if (throwable instanceof ConnectException) {
            throwable = new ConnectionTimeoutException(throwable);
        }

        // -1 marks that no HTTP response arrived, so the JSON and message arguments are null.
        onError(-1, null, null, throwable);
    }

    @Override
    public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
        if (response.isSuccessful()) {
            // A successful response with an empty body passes null data to onSuccess.
            ApiResponse<T> body = response.body();
            onSuccess(body != null ? body.data : null);
        } else {
            // Null when the error body is missing, unreadable or not a JSON object.
            JSONObject data = ResponseParser.parseJson(response);
            onError(response.code(), data, response.message(), null);
        }
    }
}
