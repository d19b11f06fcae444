/*
 * Queries the /json endpoint of the IP lookup host held in IPAPI_URL and maps the reply to
 * IpQueryResponse.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.model.IpQueryResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface
        IPApiService {
    String IPAPI_URL = "http://ip-api.com";

    @GET("/json")
    Call<IpQueryResponse> getNetworkInterface();
}
