/*
 * Looks up keyword suggestions over GraphQL for a search term, posting the result into a
 * caller-supplied MutableLiveData that is returned at once. The term is trimmed first. A missing
 * service client or an empty trimmed term posts null immediately without any request. Otherwise
 * the query text comes from GqlCacheManager, the trimmed keyword is the only variable, and the
 * asynchronous callback posts the response body, or null after logging on failure.
 */
package com.zentevia.asiaplay.tv.repository;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam;
import com.zentevia.asiaplay.cloud.apiservice3.GqlMembershipProgramApiService;
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback;
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager;
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint;
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant;
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors;
import com.zentevia.asiaplay.cloud.model3.GqlSearchKeywordSuggestions;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.google.gson.JsonObject;

public class SearchRepository implements DataRepository {
    private static final String TAG = SearchRepository.class.getSimpleName();
    private GqlMembershipProgramApiService membershipProgramApiService;

    public SearchRepository() {
        membershipProgramApiService = ServiceGenerator.createService(GqlMembershipProgramApiService.class);
    }

    @Override
    public void onCleared() {

    }

    /**
     * orgKeyword must not be null, because trim is called on it directly; the declared return type
     * is LiveData, but the object returned is the result passed in.
     */
    public LiveData<GqlSearchKeywordSuggestions> searchKeywordSuggestions(String orgKeyword, final MutableLiveData<GqlSearchKeywordSuggestions> result) {
        if (membershipProgramApiService == null) {
            result.postValue(null);
            return result;
        }

        // Example: "  drama " becomes "drama", while "   " becomes "" and takes the early return
        // below, posting null.
        final String keyword = orgKeyword.trim();
        if(TextUtils.isEmpty(keyword)) {
            result.postValue(null);
            return result;
        }

        final String query = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(), GqlEndPoint.MEMBERSHIP_PROGRAM, GqlFileNameConstant.searchKeywordSuggestionsFile);

        JsonObject variables = new JsonObject();
        variables.addProperty("keyword", keyword);

        GqlBodyParam gqlBodyParam = new GqlBodyParam.Builder()
                .setQuery(query)
                .setVariables(variables).build();

        membershipProgramApiService.searchKeywordSuggestions(gqlBodyParam).enqueue(new GqlApiResponseCallback<GqlSearchKeywordSuggestions>(gqlBodyParam.query) {
            @Override
            public void onSuccess(GqlSearchKeywordSuggestions searchKeywordSuggestions) {
                // Logs use the untrimmed orgKeyword, so spaces the user typed show in the message
                // even though the request carried the trimmed keyword.
                CPLog.debugValue(TAG, "searchKeywordSuggestions with keyword: " + orgKeyword + " succeeded.");
                // Unlike the program summary search, a null body is posted here, as null.
                result.postValue(searchKeywordSuggestions);
            }

            @Override
            public void onError(Throwable throwable, GqlBaseErrors errors) {
                CPLog.debugValue(TAG, "searchKeywordSuggestions with keyword: " + orgKeyword + "  failed."
                        + ", throwable: " + (throwable != null ? throwable.getMessage() : null)
                        + ", statusCode: " + (errors != null ? errors.code : null)
                        + ", errorMessage: " + (errors != null ? errors.message : null)
                        + ", apiError errorCode :" + (errors != null ? errors.error : null));

                result.postValue(null);
            }
        });

        return result;
    }
}
