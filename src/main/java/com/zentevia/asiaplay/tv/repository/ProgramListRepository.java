/*
 * Fetches the current user's continue-watching list and searches program summaries over GraphQL,
 * posting each result into a caller-supplied MutableLiveData and returning that same object at
 * once. The award and person searches are thin wrappers that pass null for the other criteria of
 * searchProgramSummaries2. That method gets the query text from GqlCacheManager and puts only the
 * non-empty criteria into an "input" object beside the paging values. It then sends the request
 * through a GqlMembershipProgramApiService. Failures on either path are logged and posted as null.
 */
package com.zentevia.asiaplay.tv.repository;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.zentevia.asiaplay.cloud.NewServiceApiGenerator;
import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam;
import com.zentevia.asiaplay.cloud.apiservice2.ProgramApiService;
import com.zentevia.asiaplay.cloud.apiservice3.GqlMembershipProgramApiService;
import com.zentevia.asiaplay.cloud.callback.CompatibleApiResponseCallback;
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback;
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager;
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint;
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant;
import com.zentevia.asiaplay.cloud.model2.UserContinueWatchListElement;
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors;
import com.zentevia.asiaplay.cloud.model3.GqlSearchPrograms;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONObject;

public class ProgramListRepository implements DataRepository {
    private final String TAG = ProgramListRepository.class.getSimpleName();

    /**
     * Built once in the constructor from NewServiceApiGenerator and used only by the
     * continue-watching request; the search path creates its own client on each call.
     */
    private ProgramApiService programApiService;

    public ProgramListRepository() {
        programApiService = NewServiceApiGenerator.createService(ProgramApiService.class);
    }

    @Override
    public void onCleared() {

    }

    /**
     * skip and limit go to the service call unchanged; the posted list is whatever the body holds,
     * and null on failure.
     */
    public MutableLiveData<List<UserContinueWatchListElement>> getContinueWatchProgramList(int skip, int limit, final MutableLiveData<List<UserContinueWatchListElement>> result) {
        programApiService.getContinueWatchProgramListByCurrentUser(skip, limit).enqueue(new CompatibleApiResponseCallback<List<UserContinueWatchListElement>>() {
            @Override
            public void onSuccess(List<UserContinueWatchListElement> continueWatchListByCurrentUser) {
                // String concatenation logs a null success body as "null" before it reaches the
                // LiveData.
                CPLog.debugValue(TAG, "getContinueWatchProgramListByCurrentUser: " + continueWatchListByCurrentUser);
                result.postValue(continueWatchListByCurrentUser);
            }

            @Override
            public void onError(int statusCode, JSONObject errorResponse, String errorResponseString, Throwable throwable) {
                CPLog.debugValue(TAG, "getContinueWatchProgramListByCurrentUser"
                        + " Failed."
                        + ", statusCode: " + statusCode
                        + ", error: " + (errorResponse != null ? errorResponse.toString() : errorResponse)
                        + ", errorMessage: " + errorResponseString
                        + ", Throwable: " + (throwable != null ? throwable.getMessage() : throwable));
                result.postValue(null);
            }
        });

        return result;
    }

    /**
     * Searches by award alone: keyword and personId are passed as null, so any empty or null award
     * field is simply left out of the input.
     */
    public MutableLiveData<GqlSearchPrograms> searchProgramSummariesByAward(String awardId, String awardYear, String awardName, int pageIndex, int perPageRowCount, final MutableLiveData<GqlSearchPrograms> result) {
        return searchProgramSummaries2(null, null, awardId, awardYear, awardName, pageIndex, perPageRowCount, result);
    }

    /**
     * Searches by person alone; with a null or empty personId the input object is sent with no
     * criteria at all.
     */
    public MutableLiveData<GqlSearchPrograms> searchProgramSummariesByPerson(String personId, int pageIndex, int perPageRowCount, final MutableLiveData<GqlSearchPrograms> result) {
        return searchProgramSummaries2(null, personId, null, null, null, pageIndex, perPageRowCount, result);
    }

    /**
     * 空白的條件不會加入搜尋輸入
     *
     * @param keyword    影片搜尋關鍵字
     * @param pageIndex  分頁 offset
     * @param pageNumber 分頁 limit
     */
    public MutableLiveData<GqlSearchPrograms> searchProgramSummaries2(String keyword, String personId, String awardId, String awardYear, String awardName, int pageIndex, int pageNumber, final MutableLiveData<GqlSearchPrograms> result) {
        final String query = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(), GqlEndPoint.MEMBERSHIP_PROGRAM, GqlFileNameConstant.searchProgramSummariesFile);

        JsonObject variables = new JsonObject();

        JsonObject input = new JsonObject();
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the field out; text is
        // not trimmed, so a keyword of " " is still sent.
        if (!TextUtils.isEmpty(keyword)) {
            input.addProperty("keyword", keyword);
        }
        if (!TextUtils.isEmpty(personId)) {
            input.addProperty("personId", personId);
        }
        if (!TextUtils.isEmpty(awardId)) {
            input.addProperty("awardId", awardId);
        }
        if (!TextUtils.isEmpty(awardYear)) {
            input.addProperty("awardYear", awardYear);
        }
        if (!TextUtils.isEmpty(awardName)) {
            input.addProperty("awardName", awardName);
        }
        // Example: awardId "a1", awardYear "", awardName null, pageIndex 20 and pageNumber 10
        // yield variables {"input":{"awardId":"a1"},"offset":20,"limit":10}.
        variables.add("input", input);
        variables.addProperty("offset", pageIndex);
        variables.addProperty("limit", pageNumber);

        GqlBodyParam gqlBodyParam = new GqlBodyParam.Builder()
                .setQuery(query)
                .setVariables(variables).build();

        // This local programApiService shadows the field of the same name; it is a different
        // service type and is created anew on every search.
        GqlMembershipProgramApiService programApiService = ServiceGenerator.createService(GqlMembershipProgramApiService.class);
        programApiService.searchProgramSummaries(gqlBodyParam).enqueue(new GqlApiResponseCallback<GqlSearchPrograms>(gqlBodyParam.query) {
            @Override
            public void onSuccess(GqlSearchPrograms searchPrograms) {
                // A null body posts nothing, so observers keep their previous value instead of
                // receiving null as they do on error.
                if (searchPrograms != null) {
                    CPLog.debugValue(TAG, "searchProgramSummaries succeeded.");
                    result.postValue(searchPrograms);
                }
            }

            @Override
            public void onError(Throwable throwable, GqlBaseErrors errors) {
                CPLog.debugValue(TAG, "searchProgramSummaries"
                        + " failed."
                        + ", throwable: " + (throwable != null ? throwable.getMessage() : null)
                        + ", statusCode: " + (errors != null ? errors.code : null)
                        + ", errorMessage: " + (errors != null ? errors.message : null)
                        + ", apiError errorCode :" + (errors != null ? errors.error : null));

                // Posts null after logging the throwable and the GraphQL error fields, any of
                // which may be null.
                result.postValue(null);
            }
        });
        return result;
    }
}
