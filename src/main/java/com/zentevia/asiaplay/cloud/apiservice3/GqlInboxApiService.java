/*
 * Declares Retrofit calls for device records and notifications, all posting to one inbox GraphQL
 * path. The request body therefore decides which operation runs, and the method chosen only fixes
 * the type Gson decodes the response into. Most operations come in pairs: a Call that the caller
 * executes or enqueues, and an Rx Single that needs an RxJava 3 call adapter on the Retrofit
 * builder. Nested interfaces hold the argument keys and the enum-like string values that callers
 * put into the body.
 */
package com.zentevia.asiaplay.cloud.apiservice3;

import androidx.annotation.StringDef;

import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam;
import com.zentevia.asiaplay.cloud.model3.GqlBaseResponse;
import com.zentevia.asiaplay.cloud.model3.GqlDevice;
import com.zentevia.asiaplay.cloud.model3.GqlDevices;
import com.zentevia.asiaplay.cloud.model3.GqlNotifications;
import com.zentevia.asiaplay.cloud.model3.GqlUpdateNotificationPayload;

import io.reactivex.rxjava3.core.Single;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GqlInboxApiService {
    /**
     * A relative path, resolved against the Retrofit base URL and shared by every method in this
     * interface.
     */
    public static final String INBOX_URL = "/inbox/v3/graphql";

    @POST(INBOX_URL)
    Call<GqlBaseResponse<GqlDevice>> getGqlDevice(
            @Body GqlBodyParam param);

    @POST(INBOX_URL)
    Single<GqlBaseResponse<GqlDevice>> getGqlDeviceRx(
            @Body GqlBodyParam param);

    @POST(INBOX_URL)
    Call<GqlBaseResponse<GqlDevices>> getGqlDevices(
            @Body GqlBodyParam param);

    @POST(INBOX_URL)
    Single<GqlBaseResponse<GqlDevices>> getGqlDevicesRx(
            @Body GqlBodyParam param);

    @POST(INBOX_URL)
    Call<GqlBaseResponse<GqlDevice>> createGqlDevices(
            @Body GqlBodyParam param);

    @POST(INBOX_URL)
    Single<GqlBaseResponse<GqlDevice>> createGqlDevicesRx(
            @Body GqlBodyParam param);

    @POST(INBOX_URL)
    Call<GqlBaseResponse<GqlDevice>> updateGqlDevices(
            @Body GqlBodyParam param);

    @POST(INBOX_URL)
    Single<GqlBaseResponse<GqlDevice>> updateGqlDevicesRx(
            @Body GqlBodyParam param);

    /**
     * Deletion decodes its data as a plain String rather than as a device object.
     */
    @POST(INBOX_URL)
    Call<GqlBaseResponse<String>> deleteGqlDevices(
            @Body GqlBodyParam param);

    @POST(INBOX_URL)
    Single<GqlBaseResponse<String>> deleteGqlDevicesRx(
            @Body GqlBodyParam param);

    @POST(INBOX_URL)
    Call<GqlBaseResponse<GqlNotifications>> getGqlNotifications(
            @Body GqlBodyParam param);

    @POST(INBOX_URL)
    Single<GqlBaseResponse<GqlNotifications>> getGqlNotificationsRx(
            @Body GqlBodyParam param);

    @POST(INBOX_URL)
    Call<GqlBaseResponse<GqlUpdateNotificationPayload>> updateGqlNotifications(
            @Body GqlBodyParam param);

    @POST(INBOX_URL)
    Single<GqlBaseResponse<GqlUpdateNotificationPayload>> updateGqlNotificationsRx(
            @Body GqlBodyParam param);


    /**
     * Argument keys for device queries. Fields declared in a nested interface are public static
     * final constants whether or not the modifiers are written.
     */
    interface InboxnApiParams {
        public static final String OFFSET = "offset";
        public static final String ID = "id";
        public static final String LIMIT = "limit";
        public static final String IDS = "ids";
    }

    interface NotificationApiParams {
        public static final String LIMIT = "limit";
        public static final String OFFSET = "offset";
        public static final String LABELS = "labels";
        public static final String STATUS = "status";
    }

    /**
     * Operating system values sent as plain strings. No annotation limits callers to them, unlike
     * the labels and statuses below.
     */
    interface DeviceOSType {
        public static final String IOS = "IOS";
        public static final String ANDROID = "ANDROID";
        public static final String WEB_OS = "WEB_OS";
        public static final String UNKNOWN = "UNKNOWN";
    }

    interface NotificationLabel {
        public static final String POPUP = "POPUP";
        public static final String ACTIVITY = "ACTIVITY";
        public static final String CAMPAIGN = "CAMPAIGN";
        public static final String ANNOUNCEMENT = "ANNOUNCEMENT";
        public static final String REMINDER = "REMINDER";
    }

    /**
     * A source-retention StringDef lets lint flag a String parameter or field annotated with it
     * when it gets a value outside these five labels. It leaves nothing at runtime, so values that
     * arrive from the server are not checked against the list.
     */
    @StringDef(value = {NotificationLabel.POPUP, NotificationLabel.ACTIVITY,
            NotificationLabel.CAMPAIGN, NotificationLabel.ANNOUNCEMENT,
            NotificationLabel.REMINDER})
    @Retention(RetentionPolicy.SOURCE)
    @interface NotificationLabelType {
    }

    interface NotificationStatus {
        public static final String READ = "READ";
        public static final String UNREAD = "UNREAD";
    }

    /**
     * Works like the label annotation above, but restricted to the two status strings.
     */
    @StringDef(value = {NotificationStatus.READ,
            NotificationStatus.UNREAD})
    @Retention(RetentionPolicy.SOURCE)
    @interface NotificationStatusType {
    }
}
