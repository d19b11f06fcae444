/*
 * Retrofit endpoints for the signed-in user's notifications, all on the /me/notifications path.
 * The read methods differ only in which query parameters are fixed in the annotation and which
 * come from arguments, and two PUTs update notification state. The nested interfaces hold the
 * query parameter names and the accepted status and label values.
 */
package com.zentevia.asiaplay.cloud.apiservice;

import com.zentevia.asiaplay.cloud.apiparam.UpdateNotificationIdsParam;
import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.Notification;
import com.zentevia.asiaplay.cloud.model.NotificationUpdateResponse;
import com.zentevia.asiaplay.cloud.model.NotificationsSummary;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface NotificationApiService {
    /**
     * Keys for the map passed to getNotification; Retrofit turns each map value into a string when
     * it builds the URL.
     */
    interface NotificationApiParams {
        String LIMIT = "limit";
        String STATUS = "status";
        String OFFSET = "offset";
        String LABELS = "labels";
        String WITHSUMMARY = "withSummary";
    }

    interface NotificationStatus {
        String READ = "read";
        String UNREAD = "unread";
    }

    interface NotificationLabel {
        String CAMPAIGN = "CAMPAIGN";
        String ACTIVITY = "ACTIVITY";
        String REMINDER = "REMINDER";
        String ANNOUNCEMENT = "ANNOUNCEMENT";
        String POPUP = "POPUP";
    }

    /**
     * Returns the raw body because the map may hold withSummary, which in the typed methods yields
     * a NotificationsSummary instead of a list. A null key or value in the map makes Retrofit
     * throw when it builds the request.
     */
    @GET("/me/notifications")
    Call<ResponseBody> getNotification(@QueryMap Map<String, Object> queryMap);

    @GET("/me/notifications")
    Call<ApiResponse<List<Notification>>> getAllNotification(@Query(NotificationApiParams.OFFSET) int offset, @Query(NotificationApiParams.LIMIT) int limit);

    @GET("/me/notifications?offset=0&limit=0")
    Call<ApiResponse<List<Notification>>> getAllNotification();

    @GET("/me/notifications?offset=0&limit=0&withSummary=true")
    Call<ApiResponse<NotificationsSummary>> getAllNotificationWithSummary();

    /**
     * A PUT with no body parameter goes out with an empty body; updateNotificationByIds uses the
     * same URL but serializes an UpdateNotificationIdsParam.
     */
    @PUT("/me/notifications")
    Call<ApiResponse<NotificationUpdateResponse>> updateAllNotification();

    @PUT("/me/notifications")
    Call<ApiResponse<NotificationUpdateResponse>> updateNotificationByIds(@Body UpdateNotificationIdsParam param);


    /**
     * Builds the same request as getNotificationSummary(NotificationStatus.UNREAD, limit,
     * NotificationLabel.POPUP): the fixed query parts come first and limit is appended after them.
     */
    @GET("/me/notifications?status=unread&labels=POPUP&withSummary=true")
    Call<ApiResponse<NotificationsSummary>> getNotificationPopupSummary(@Query("limit") int limit);

    /**
     * Each vararg label becomes its own repeated parameter, for example
     * labels=CAMPAIGN&labels=POPUP. With no labels, no labels parameter is sent, and a null status
     * is left out of the query.
     */
    @GET("/me/notifications?withSummary=true")
    Call<ApiResponse<NotificationsSummary>> getNotificationSummary(@Query("status") String status, @Query("limit") int limit, @Query("labels") String... labels);

}
