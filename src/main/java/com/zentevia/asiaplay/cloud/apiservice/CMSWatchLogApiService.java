/*
 * Posts a watch log with the play token in the ASIAPLAY-PLAY-TOKEN header. Its path has no leading
 * slash, so it resolves relative to the full base URL and keeps any path the base URL carries.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.apiparam.CMSWatchLogBodyParams;
import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.CMSWatchLogResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface
CMSWatchLogApiService {
    @POST("me/logs/watch")
    Call<ApiResponse<CMSWatchLogResult>> createCMSWatchLog(@Header("ASIAPLAY-PLAY-TOKEN") String playToken, @Body CMSWatchLogBodyParams cms_param);
}
