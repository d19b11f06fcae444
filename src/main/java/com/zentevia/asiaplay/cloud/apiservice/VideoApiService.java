/*
 * Retrofit endpoints for video data: a single video, the user's purchased and history lists paged
 * by offset and limit, deletion of history entries, and labels and watching state by video ID. The
 * history deletion sends its String array as the body of a DELETE, serialized by the converter the
 * Retrofit instance is given.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.Video;
import com.zentevia.asiaplay.cloud.model.VideoLabel;
import com.zentevia.asiaplay.cloud.model.VideoListResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Path;
import retrofit2.http.Query;

@SuppressWarnings("unused")
public interface VideoApiService {
    @Deprecated
    @GET("/videos/{videoId}")
    Call<ApiResponse<Video>> getVideoByVideoId(@Path("videoId") String videoId);

    @GET("/me/videos/purchased")
    Call<ApiResponse<List<Video>>> getMyListPurchased(@Query("offset") int offset, @Query("limit") int limit);

    @GET("/me/videos/purchased?withSummary=true")
    Call<ApiResponse<VideoListResponse>> getMyListPurchasedWithSummary(@Query("removeDuplicates") boolean removeDuplicates, @Query("offset") int offset, @Query("limit") int limit);

    // DELETE with a body needs @HTTP
    @HTTP(method = "DELETE", path = "/me/videos/history", hasBody = true)
    Call<Void> deleteHistoryVideo(@Body String[] videoIdRepo);

    @GET("/me/videos/history")
    Call<ApiResponse<List<Video>>> getMyListHistory(@Query("offset") int offset, @Query("limit") int limit);


    /**
     * param videoIds : can be a single video ID or multiple IDs separated by ",".
     * ex: xxxxx,xxxxx,xxxxx,xxx
     */
    @Deprecated
    @GET("/labels/videos")
    Call<ApiResponse<List<VideoLabel>>> getLabelsByVideoIds(@Query("videoIds") String videoIds);

    @Deprecated
    @GET("/me/videos/{videoId}/watching")
    Call<ApiResponse<List<Video>>> getMyListWatchingByVideoId(@Path("videoId") String videoId);
}
