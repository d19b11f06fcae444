/*
 * Bridges Retrofit callbacks for GraphQL responses to GqlApiCallback. The constructor derives a
 * field name from the query text. On success, that name is passed to the body's getData, and the
 * result goes to onSuccess. An HTTP error has its error body read once and parsed into
 * GqlBaseErrors, then is reported as a CPHttpException carrying the code, message and raw body
 * text. A network failure reports only the throwable, with timeouts and connect errors wrapped,
 * and null errors.
 */
package com.zentevia.asiaplay.cloud.callback;

import com.zentevia.asiaplay.cloud.exception.CPHttpException;
import com.zentevia.asiaplay.cloud.exception.ConnectionTimeoutException;
import com.zentevia.asiaplay.cloud.graphql.GqlQueryFilterUtils;
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors;
import com.zentevia.asiaplay.cloud.model3.GqlBaseResponse;
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class GqlApiResponseCallback<T> implements Callback<GqlBaseResponse<T>>,
        GqlApiCallback<T> {

    /**
     * 由 graphql query 而來的資料所對應的 key 名稱
     */
    public String filter;

    public GqlApiResponseCallback(String query) {
        // Stores group two of the first fieldNamePattern match found in the query, which getData
        // later receives.
        this.filter = GqlQueryFilterUtils.findFirstGroupTwoMatch(query, GqlQueryFilterUtils.fieldNamePattern);
    }

    @Override
    public void onFailure(Call<GqlBaseResponse<T>> call, Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            throwable = new ConnectionTimeoutException(throwable);
        } else if (throwable instanceof ConnectException) {
            throwable = new ConnectionTimeoutException(throwable);
        }

        // Without a response there are no GraphQL errors to parse, so errors is null.
        onError(throwable, null);
    }

    @Override
    public void onResponse(Call<GqlBaseResponse<T>> call, Response<GqlBaseResponse<T>> response) {
        String responseMessage = null;
        GqlBaseErrors sErrors = null;

        if (response.isSuccessful()) {

            GqlBaseResponse<T> body = response.body();
            // A null body yields null data rather than an exception.
            onSuccess(body != null ? body.getData(filter) : null);
        } else {
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                try {
                    // string() consumes the body, so the raw text is kept for both error parsing
                    // and the exception below.
                    responseMessage = errorBody.string();
                    sErrors = APIErrorUtils.parseErrors(responseMessage);
                } catch (IOException e) {
                    // If reading fails, responseMessage and sErrors stay null and onError still
                    // runs.
                    e.printStackTrace();
                }
            }

            onError(new CPHttpException(response.code(), response.message(), responseMessage), sErrors);
        }
    }
}
