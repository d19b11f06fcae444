/*
 * Declares Retrofit calls to the misc GraphQL path for client configuration, Firebase event
 * definitions, geo lookup and short links. Only configuration and geo have Rx Single variants.
 */
package com.zentevia.asiaplay.cloud.apiservice3;

import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam;
import com.zentevia.asiaplay.cloud.model3.GqlBaseResponse;
import com.zentevia.asiaplay.cloud.model3.GqlClientConfigurations;
import com.zentevia.asiaplay.cloud.model3.GqlFirebaseEvents;
import com.zentevia.asiaplay.cloud.model3.GqlShortLinkOutput;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GqlMiscAPIService {
    String MISC_URL = "/misc/v3/graphql";

    @POST(MISC_URL)
    Call<GqlBaseResponse<GqlClientConfigurations>> getClientConfigurations(@Body GqlBodyParam param);

    @POST(MISC_URL)
    Single<GqlBaseResponse<GqlClientConfigurations>> getClientConfigurationsRx(@Body GqlBodyParam param);

    @POST(MISC_URL)
    Call<GqlBaseResponse<List<GqlFirebaseEvents>>> getFirebaseEvents(@Body GqlBodyParam param);

    /**
     * Geo lookup decodes into the same configuration type as getClientConfigurations, so callers
     * read its result from that model.
     */
    @POST(MISC_URL)
    Call<GqlBaseResponse<GqlClientConfigurations>> getGeo(@Body GqlBodyParam param);

    @POST(MISC_URL)
    Single<GqlBaseResponse<GqlClientConfigurations>> getGeoRx(@Body GqlBodyParam param);

    @POST(MISC_URL)
    Call<GqlBaseResponse<GqlShortLinkOutput>> getShortLink(@Body GqlBodyParam param);

    /**
     * Holds the only argument key this service declares.
     */
    interface ProgramApiParams {
        public static final String ACTION_TYPE = "actionType";
    }
}
