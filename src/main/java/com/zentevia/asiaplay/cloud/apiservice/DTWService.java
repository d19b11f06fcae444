/*
 * Retrofit endpoints for downloaded videos, keyed by device id and video id in the path. They
 * request download permission, write and read download status, refresh permissions for a batch or
 * for one video before play, list downloads per device or per user, and delete a device's
 * downloads listed in the body. Every response is wrapped in ApiResponse.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.apiparam.DownloadStatusUpdateParam;
import com.zentevia.asiaplay.cloud.apiparam.ForceBodyParam;
import com.zentevia.asiaplay.cloud.apiparam.ProcessDownloadedVideoListRequest;
import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.CheckDownloadingVideoPermissionResponse;
import com.zentevia.asiaplay.cloud.model.DelDownloadedVideoResponse;
import com.zentevia.asiaplay.cloud.model.DownloadStatus;
import com.zentevia.asiaplay.cloud.model.DtwVideo;
import com.zentevia.asiaplay.cloud.model.Video;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DTWService {
    /**
     * Asks for download permission with no body; the next overload hits the same URL with a body.
     */
    @POST("/me/dtw/devices/{deviceId}/videos/{videoId}")
    Call<ApiResponse<CheckDownloadingVideoPermissionResponse>> postAndEnsureDownloadingVideoPermission(@Path("deviceId") String deviceId,
                                                                                                       @Path("videoId") String videoId);

    /**
     * Same URL as the overload above, plus a ForceBodyParam serialized as the request body.
     */
    @POST("/me/dtw/devices/{deviceId}/videos/{videoId}")
    Call<ApiResponse<CheckDownloadingVideoPermissionResponse>> postAndEnsureDownloadingVideoPermission(@Path("deviceId") String deviceId,
                                                                                                       @Path("videoId") String videoId,
                                                                                                       @Body ForceBodyParam body);

    /**
     * PUT writes the status that the GET on the same path reads back, both as DownloadStatus.
     */
    @PUT("/me/dtw/devices/{deviceId}/videos/{videoId}/status")
    Call<ApiResponse<DownloadStatus>> updateDownloadStatusByDeviceIdAndVideoId(@Path("deviceId") String deviceId,
                                                                               @Path("videoId") String videoId,
                                                                               @Body DownloadStatusUpdateParam body);

    @GET("/me/dtw/devices/{deviceId}/videos/{videoId}/status")
    Call<ApiResponse<DownloadStatus>> getDownloadStatusByDeviceIdAndVideoId(@Path("deviceId") String deviceId,
                                                                            @Path("videoId") String videoId);

    @HTTP(method = "DELETE", path = "/me/dtw/devices/{deviceId}/videos", hasBody = true)
    Call<ApiResponse<DelDownloadedVideoResponse>> deleteDownloadedVideoByDeviceId(@Path("deviceId") String deviceId,
                                                                                  @Body ProcessDownloadedVideoListRequest request);

    /**
     * Same request with an Authorization header taken from the argument for this call; a null
     * value leaves the header out.
     */
    @HTTP(method = "DELETE", path = "/me/dtw/devices/{deviceId}/videos", hasBody = true)
    Call<ApiResponse<DelDownloadedVideoResponse>> deleteDownloadedVideoByDeviceId(@Header("Authorization") String auth,
                                                                                  @Path("deviceId") String deviceId,
                                                                                  @Body ProcessDownloadedVideoListRequest request);

    /**
     * Sends a list of downloaded videos in the body and gets back a list of permission results.
     */
    @POST("/me/dtw/devices/{deviceId}/videos/refresh")
    Call<ApiResponse<List<CheckDownloadingVideoPermissionResponse>>> refreshDownloadingVideoPermission(@Path("deviceId") String deviceId, @Body ProcessDownloadedVideoListRequest request);

    /**
     * Refreshes permission for one video through its play path, with no body.
     */
    @POST("/me/dtw/devices/{deviceId}/videos/{videoId}/play")
    Call<ApiResponse<CheckDownloadingVideoPermissionResponse>> refreshDownloadingVideoPermissionAndPlay(@Path("deviceId") String deviceId, @Path("videoId") String videoId);

    /**
     * offset and limit page the list; as primitive ints they are always sent, e.g.
     * offset=20&limit=10 asks for the third page of ten.
     */
    @GET("/me/dtw/devices/{deviceId}/videos")
    Call<ApiResponse<List<DtwVideo>>> retrieveDTWListByDeviceId(@Path("deviceId") String deviceId,
                                                                @Query(value = "offset") int offset, @Query(value = "limit") int limit);

    @GET("/me/dtw/videos")
    Call<ApiResponse<List<DtwVideo>>> retrieveDTWListByCurrentUser(@Query(value = "offset") int offset,
                                                                    @Query(value = "limit") int limit);

    /**
     * Fetches one video by id; its offset and limit are sent as query parameters, the same way as
     * for the lists above.
     */
    @GET("/videos/{videoId}")
    Call<ApiResponse<Video>> retrieveVideoInfoByVideoId(@Path("videoId") String videoId,
                                                        @Query(value = "offset") int offset, @Query(value = "limit") int limit);
}
