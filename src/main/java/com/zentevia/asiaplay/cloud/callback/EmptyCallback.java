/*
 * A Retrofit callback for Void calls whose outcome is ignored. It logs the call with its success
 * flag, or with the failure, only when ServiceGenerator reports debug mode. getInstance lazily
 * creates one shared instance and returns it.
 */
package com.zentevia.asiaplay.cloud.callback;

import android.util.Log;

import com.zentevia.asiaplay.cloud.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmptyCallback implements Callback<Void> {

    public static EmptyCallback instance;

    public static EmptyCallback getInstance() {
        if (instance == null) {
            instance = new EmptyCallback();
        }
        return instance;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (ServiceGenerator.isDebug()) {
            // isSuccessful is true for status 200 to 299; the body is never read.
            Log.d("CPLog API_TAG", "EmptyCallback onResponse " + call.toString() + " " + response.isSuccessful());
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        if (ServiceGenerator.isDebug()) {
            Log.d("CPLog API_TAG", "EmptyCallback exception " + call.toString(), t);
        }
    }
}
