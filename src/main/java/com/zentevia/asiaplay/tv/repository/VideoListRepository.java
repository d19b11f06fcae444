/*
 * Fetches the user's history list and purchased list of videos from the video API. Each call posts
 * its outcome into a caller-supplied MutableLiveData, which is returned before the asynchronous
 * request finishes. Failures post null first and then log the error body, only when there is one.
 */
package com.zentevia.asiaplay.tv.repository;

import androidx.lifecycle.MutableLiveData;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiservice.VideoApiService;
import com.zentevia.asiaplay.cloud.callback.CompatibleApiResponseCallback;
import com.zentevia.asiaplay.cloud.model.Video;
import com.zentevia.asiaplay.cloud.model.VideoListResponse;
import com.zentevia.asiaplay.commonlib.util.CPLog;

import java.util.List;

import org.json.JSONObject;

public class VideoListRepository implements DataRepository {
    private final String TAG = VideoListRepository.class.getSimpleName();
    private VideoApiService videoApiService;

    public VideoListRepository() {
        videoApiService = ServiceGenerator.createService(VideoApiService.class);
    }

    @Override
    public void onCleared() {

    }

    /**
     * skip and limit pass straight to the service; a successful body, null or empty included, is
     * posted as received.
     */
    public MutableLiveData<List<Video>> getMyListHistory(int skip, int limit, final MutableLiveData<List<Video>> result) {
        videoApiService.getMyListHistory(skip, limit).enqueue(new CompatibleApiResponseCallback<List<Video>>() {
            @Override
            public void onSuccess(List<Video> videos) {
                CPLog.debugValue(TAG, "getMyListHistory onSuccess");
                result.postValue(videos);
            }

            @Override
            public void onError(int statusCode, JSONObject errorResponse, String errorResponseString, Throwable throwable) {
                // Null is posted before any logging, and nothing is logged when errorResponse is
                // null, so a failure carrying only a throwable leaves no log line.
                result.postValue(null);
                if (errorResponse != null) {
                    CPLog.errorWithContent(TAG, "getMyListHistory failure, errorResponse : " + errorResponse.toString());
                }
            }
        });
        return result;
    }

    public MutableLiveData<VideoListResponse> getMyListPurchasedWithSummary(int skip, int limit, final MutableLiveData<VideoListResponse> result) {
        // The leading false argument is sent on every call; only skip and limit vary.
        videoApiService.getMyListPurchasedWithSummary(false, skip, limit).enqueue(new CompatibleApiResponseCallback<VideoListResponse>() {
            @Override
            public void onSuccess(VideoListResponse videoListResponse) {
                CPLog.debugValue(TAG, "getMyListPurchasedWithSummary onSuccess");
                // A null body posts nothing, so observers keep their previous value, whereas an
                // error posts null.
                if(videoListResponse != null) {
                    result.postValue(videoListResponse);
                }
            }

            @Override
            public void onError(int statusCode, JSONObject errorResponse, String errorResponseString, Throwable throwable) {
                result.postValue(null);
                if (errorResponse != null) {
                    CPLog.errorWithContent(TAG, "getMyListPurchasedWithSummary failure, errorResponse : " + errorResponse.toString());
                }
            }
        });
        return result;
    }
}
