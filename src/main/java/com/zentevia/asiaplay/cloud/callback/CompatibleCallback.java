/*
 * Adapts Retrofit callbacks onto CommonApiCallback, handing the whole response body to onSuccess
 * unchanged. An HTTP error reports its status, the parsed error JSON and the message. A network
 * failure reports code -1 with the throwable; timeouts and connect errors are wrapped as
 * ConnectionTimeoutException.
 */
package com.zentevia.asiaplay.cloud.callback;

import com.zentevia.asiaplay.cloud.exception.ConnectionTimeoutException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CompatibleCallback<T> implements Callback<T>,
        CommonApiCallback<T> {

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            throwable = new ConnectionTimeoutException(throwable);
        } else if (throwable instanceof ConnectException) {
            throwable = new ConnectionTimeoutException(throwable);
        }

        onError(-1, null, null, throwable);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            // Retrofit can give a null body on success, for example for a 204 response, so
            // onSuccess may receive null.
            onSuccess(response.body());
        } else {
            JSONObject data = ResponseParser.parseJson(response);
            onError(response.code(), data, response.message(), null);
        }
    }
}
