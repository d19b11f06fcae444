/*
 * Declares Retrofit calls for the membership-program service, all posting to one GraphQL path, so
 * the body picks the operation. They cover coming-soon notices, drawers, program search,
 * recommendations, keyword suggestions and play scenarios. Create and filter calls decode a list
 * of strings, while deletes decode a single Boolean. Only the recommended program list has an Rx
 * Single variant; every other method returns a Call that the caller must execute or enqueue.
 */
package com.zentevia.asiaplay.cloud.apiservice3;

import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam;
import com.zentevia.asiaplay.cloud.model3.GqlBaseResponse;
import com.zentevia.asiaplay.cloud.model3.GqlMyListConnection;
import com.zentevia.asiaplay.cloud.model3.GqlPlayScenarioOutput;
import com.zentevia.asiaplay.cloud.model3.GqlPrograms;
import com.zentevia.asiaplay.cloud.model3.GqlSearchKeywordSuggestions;
import com.zentevia.asiaplay.cloud.model3.GqlSearchPrograms;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GqlMembershipProgramApiService {
    String MEMBERSHIP_PROGRAM_URL = "/membership-program/v3/graphql";

    @POST(MEMBERSHIP_PROGRAM_URL)
    Call<GqlBaseResponse<List<String>>> createComingSoonNotices(
            @Body GqlBodyParam param);

    @POST(MEMBERSHIP_PROGRAM_URL)
    Call<GqlBaseResponse<Boolean>> deleteComingSoonNotices(
            @Body GqlBodyParam param);

    @POST(MEMBERSHIP_PROGRAM_URL)
    Call<GqlBaseResponse<List<String>>> filterOutComingSoonNotice(
            @Body GqlBodyParam param);

    @POST(MEMBERSHIP_PROGRAM_URL)
    Call<GqlBaseResponse<List<String>>> createDrawers(
            @Body GqlBodyParam param);

    @POST(MEMBERSHIP_PROGRAM_URL)
    Call<GqlBaseResponse<Boolean>> deleteDrawers(
            @Body GqlBodyParam param);

    @POST(MEMBERSHIP_PROGRAM_URL)
    Call<GqlBaseResponse<List<String>>> filterOutDrawer(
            @Body GqlBodyParam param);

    /**
     * Drawers are read back as a GqlMyListConnection, not as the string list that the create and
     * filter calls return.
     */
    @POST(MEMBERSHIP_PROGRAM_URL)
    Call<GqlBaseResponse<GqlMyListConnection>> getDrawers(
            @Body GqlBodyParam param);

    @POST(MEMBERSHIP_PROGRAM_URL)
    Call<GqlBaseResponse<GqlSearchPrograms>> searchProgramSummaries(
            @Body GqlBodyParam param);

    @POST(MEMBERSHIP_PROGRAM_URL)
    Call<GqlBaseResponse<GqlPrograms>> getRecommendedProgramList(
            @Body GqlBodyParam param);

    @POST(MEMBERSHIP_PROGRAM_URL)
    Single<GqlBaseResponse<GqlPrograms>> getRecommendedProgramListRx(
            @Body GqlBodyParam param);

    @POST(MEMBERSHIP_PROGRAM_URL)
    Call<GqlBaseResponse<GqlSearchKeywordSuggestions>> searchKeywordSuggestions(
            @Body GqlBodyParam param);

    @POST(MEMBERSHIP_PROGRAM_URL)
    Call<GqlBaseResponse<GqlPlayScenarioOutput>> getPlayScenario(
            @Body GqlBodyParam param);

    /**
     * Argument names for this service's request bodies. Other services in this package declare a
     * nested interface with the same name, so code that uses more than one must qualify it with
     * the outer interface.
     */
    interface ProgramApiParams {
        public static final String PROGRAM_IDS = "programIds";
        public static final String KEYWORD = "keyword";
        public static final String LIMIT = "limit";
        public static final String OFFSET = "offset";
        public static final String AWARD_ID = "awardId";
        public static final String AWARD_ITEM_ID = "awardItemId";
        public static final String AWARD_YEAR = "awardYear";
        public static final String AWARD_NAME = "awardName";
        /**
         * The singular programId is a separate key from the plural programIds above; both exist as
         * distinct names in the body.
         */
        public static final String PROGRAM_ID = "programId";
        public static final String INPUT = "input";
        public static final String PERSON_ID = "personId";
        public static final String PREVIOUS_PROGRAM_ID = "previousProgramId";
    }
}
