/*
 * Adapts Retrofit's callback to three hooks. A non-2xx reply becomes error data with the HTTP
 * status and the parsed error body, and a transport failure becomes error data with status -1 and
 * the throwable.
 */
package com.zentevia.asiaplay.cloud;

import com.zentevia.asiaplay.cloud.callback.ResponseParser;
import com.zentevia.asiaplay.cloud.model.ErrorData;
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A request callback in subscriber form: onPreStart when it is made (just before its call is
 * enqueued), then onNotifyRx with the reply body or onNotifyErrorRx with the failure.
 */
public abstract class RxSubscriber<T> implements Callback<T> {
    public final String tag;

    public RxSubscriber(String tag) {
        this.tag = tag;
        // This runs inside the constructor, before a subclass's own field initializers and
        // constructor body, so onPreStart must not rely on subclass fields.
        onPreStart();
    }

    public abstract void onPreStart();

    public abstract void onNotifyRx(T result);

    public abstract void onNotifyErrorRx(ErrorData errorData);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onNotifyRx(response.body());
        } else {
            onNotifyErrorRx(new ErrorData(response.code(),
                    APIErrorUtils.parseError(ResponseParser.parseJson(response)), null));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onNotifyErrorRx(new ErrorData(-1, null, t));
    }
}
