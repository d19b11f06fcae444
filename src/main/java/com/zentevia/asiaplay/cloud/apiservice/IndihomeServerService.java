/*
 * A single GET on getSession.php that sends the two arguments as the appsid and rdm query
 * parameters and returns the body unparsed.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IndihomeServerService {
    @GET("/getSession.php")
    Call<ResponseBody> getTelComSessionId(@Query("appsid") String appsId, @Query("rdm") String md5code);
}
