/*
 * Assorted endpoints: a deprecated rating message fetch, a deprecated site lookup, short link
 * creation and a raw GET on any URL.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.apiparam.ShortLinkParams;
import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.ShortLinkResponse;
import com.zentevia.asiaplay.cloud.model.Site;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface
GenericApiService {
    @Deprecated
    @GET("/configs/ratingmessages")
    Call<ResponseBody> getRatingMessage();

    @POST("/shortlinks")
    Call<ApiResponse<ShortLinkResponse>> generateShortLink(@Body ShortLinkParams requestBody);

    @GET
    Call<ResponseBody> getEndpointResponse(@Url String url);

    @Deprecated
    @GET("/sites")
    Call<ApiResponse<Site>> getSites();
}
