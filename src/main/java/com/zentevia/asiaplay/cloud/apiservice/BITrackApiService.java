/*
 * Retrofit endpoints for analytics: events and activity logs are sent as JSON bodies or as query
 * parameters. Every call returns Call<Void>, so only the HTTP status tells the caller whether it
 * worked.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.apiparam.BITrackParam;
import com.zentevia.asiaplay.cloud.model.BITrackEvent;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BITrackApiService {

    @POST("/me/event")
    Call<Void> postBITrackEvent(@Body BITrackEvent bitrackEvent);

    @POST("/me/logs/activity")
    Call<Void> postLog(@Body BITrackParam param);

    /**
     * Same method, path and body type as postLog, so the two send identical requests for the same
     * param.
     */
    @POST("/me/logs/activity")
    Call<Void> postErrorLog(@Body BITrackParam param);

    /**
     * Sends a log entry as a GET with query parameters instead of a body; Retrofit omits any query
     * whose argument is null, so unused keys can be passed as null. The custom keys are not
     * consecutive: 07 to 10 and 16 to 18 are never sent.
     */
    @GET("/me/logs/activity")
    Call<Void> sendLog(@Query("deviceId") String deviceID,
                              @Query("territory") String territory,
                              @Query("customKey01") String customKey01, //screenName
                              @Query("customKey02") String customKey02, //component ID
                              @Query("customKey03") String customKey03, //component position
                              @Query("customKey04") String customKey04, //PESSION_TIME
                              @Query("customKey05") String customKey05, //FILM_TITLE_VALUE
                              @Query("customKey06") String customKey06,
                              @Query("customKey11") String customKey11, //videoID
                              @Query("customKey12") String customKey12, //videoTitle
                              @Query("customKey13") String customKey13, //videoLen
                              @Query("customKey14") String customKey14, //videoWatchPortion
                              @Query("customKey15") String customKey15, //errorCode
                              @Query("customKey19") String customKey19, //subcategoryNameValue
                              @Query("customKey20") String customKey20);    //mpVersionCode

}
