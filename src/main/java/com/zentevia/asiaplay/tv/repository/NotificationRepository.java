/*
 * Loads inbox notifications with one GraphQL request. The result is posted into the caller's
 * MutableLiveData, or null when the call fails; nothing is cached.
 */
package com.zentevia.asiaplay.tv.repository;

import androidx.lifecycle.MutableLiveData;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam;
import com.zentevia.asiaplay.cloud.apiservice3.GqlInboxApiService;
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback;
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager;
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint;
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant;
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors;
import com.zentevia.asiaplay.cloud.model3.GqlNotifications;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.google.gson.JsonObject;

public class NotificationRepository implements DataRepository {
    public final String tag = NotificationRepository.class.getSimpleName();
    public GqlInboxApiService inboxApiService;

    /**
     * The service is created once per repository and reused by every fetch.
     */
    public NotificationRepository() {
        inboxApiService = ServiceGenerator.createService(GqlInboxApiService.class);
    }

    /**
     * Nothing to release, since this repository keeps no cache or pending state.
     */
    @Override
    public void onCleared() {
    }

    public void fetchNotifications(MutableLiveData<GqlNotifications> data) {
        String query = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(), GqlEndPoint.INBOX_NOTIFICATION,
                GqlFileNameConstant.getNotificationsFile);

        // The notifications query is sent with an empty variables object.
        JsonObject variables = new JsonObject();
        GqlBodyParam param = new GqlBodyParam.Builder()
                .setQuery(query)
                .setVariables(variables)
                .build();

        inboxApiService.getGqlNotifications(param).enqueue(new GqlApiResponseCallback<GqlNotifications>(param.query) {
            @Override
            public void onSuccess(GqlNotifications response) {
                CPLog.debugValue(tag, "getGqlNotifications success, total = " + response.totalCount);
                data.setValue(response);
            }

            @Override
            public void onError(Throwable throwable, GqlBaseErrors gqlBaseErrors) {
                final String DEBUG_ERROR_TEMPLATE = "getGqlNotifications failed, ";

                CPLog.debugValue(tag, DEBUG_ERROR_TEMPLATE
                        + "throwable: " + (throwable != null ? throwable.getMessage() : null)
                        + ", statusCode: " + (gqlBaseErrors != null ? gqlBaseErrors.code : null)
                        + ", errorMessage: " + (gqlBaseErrors != null ? gqlBaseErrors.message : null)
                        + ", apiError errorCode :" + (gqlBaseErrors != null ? gqlBaseErrors.error : null));
                // Posting null on failure lets observers tell a failed load apart from an
                // unchanged value.
                data.setValue(null);
            }
        });
    }
}
