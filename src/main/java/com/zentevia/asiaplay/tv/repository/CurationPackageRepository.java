/*
 * Fetches curation packages by type through the GraphQL program API and delivers them through a
 * MutableLiveData the caller supplies. requireCurationPackage keeps successful results in an
 * in-memory cache keyed by type, and onCleared empties that cache. Both request methods return the
 * caller's liveData at once, and the result arrives later through postValue from the network
 * callback, as null on error or an empty payload.
 */
package com.zentevia.asiaplay.tv.repository;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam;
import com.zentevia.asiaplay.cloud.apiservice3.GqlProgramApiService;
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback;
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager;
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint;
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant;
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors;
import com.zentevia.asiaplay.cloud.model3.GqlCurationPackage;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.widget.Cache;
import com.zentevia.asiaplay.tv.widget.SimpleMemoryCache;
import com.google.gson.JsonObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CurationPackageRepository implements DataRepository {
    public final String TAG = CurationPackageRepository.class.getSimpleName();
    public final GqlProgramApiService programApiService;
    /**
     * Only requireCurationPackage reads or writes this cache; the update-date request bypasses it.
     */
    public final Cache<String, GqlCurationPackage> curationCache = new SimpleMemoryCache<>(7200L, 3);

    public CurationPackageRepository() {
        programApiService = ServiceGenerator.createService(GqlProgramApiService.class);
    }

    @Override
    public void onCleared() {
        // shutdown still lets the already queued clear run, and after it the executor accepts no
        // more tasks and its thread can end.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            executor.execute(curationCache::clear);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            executor.shutdown();
        }
    }

    /**
     * @param type         curation package 類型
     * @param liveData     用來接收結果的 LiveData
     * @param useCache     有快取時直接回傳快取資料
     * @return LiveData
     */
    public MutableLiveData<GqlCurationPackage> requireCurationPackage(final String type, final MutableLiveData<GqlCurationPackage> liveData, boolean useCache) {
        // For an empty type nothing is posted, so observers keep whatever value the liveData
        // already held.
        if (TextUtils.isEmpty(type)) {
            return liveData;
        }

        // The cache is consulted only when useCache is true. With useCache false the request
        // always runs, and a non-null result replaces the cached entry.
        if (null != this.curationCache.get(type) && useCache) {
            liveData.postValue(this.curationCache.get(type));
            return liveData;
        }

        // A missing service posts null at once instead of leaving observers waiting.
        if (programApiService == null) {
            liveData.postValue(null);
            return liveData;
        }

        // The query text is assembled from a GraphQL file plus its fragments, and the package type
        // is passed as the "type" variable.
        String package_query_str = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(), GqlEndPoint.PROGRAM, GqlFileNameConstant.getCurationPackageFile);
        JsonObject variables = new JsonObject();
        variables.addProperty("type", type);
        GqlBodyParam bodyParam = new GqlBodyParam.Builder().setQuery(package_query_str).setVariables(variables).build();
        programApiService.getGqlCurationPackage(bodyParam).enqueue(new GqlApiResponseCallback<GqlCurationPackage>(bodyParam.query) {
            @Override
            public void onSuccess(GqlCurationPackage gqlCurationPackage) {
                CPLog.debugValue(TAG, "requireCurationPackage onSuccess");
                // Only non-null results are cached, so after an empty response a later cached call
                // still goes to the network.
                if (null != gqlCurationPackage) {
                    curationCache.put(type, gqlCurationPackage);
                    liveData.postValue(gqlCurationPackage);
                } else {
                    liveData.postValue(null);
                }
            }

            @Override
            public void onError(Throwable error, GqlBaseErrors gqlBaseErrors) {
                CPLog.debugValue(TAG, "requireCurationPackage onFailure");
                liveData.postValue(null);
            }
        });

        return liveData;
    }

    /**
     * Follows the same flow as requireCurationPackage but loads the update-date query file and
     * never touches the cache, so every call issues a request.
     */
    public MutableLiveData<GqlCurationPackage> requireCurationPackageUpdateDate(final String type, final MutableLiveData<GqlCurationPackage> liveData) {
        if (TextUtils.isEmpty(type)) {
            return liveData;
        }

        if (programApiService == null) {
            liveData.postValue(null);
            return liveData;
        }

        String package_query_str = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(), GqlEndPoint.PROGRAM, GqlFileNameConstant.getCurationPackageUpdateDateFile);
        JsonObject variables = new JsonObject();
        variables.addProperty("type", type);

        GqlBodyParam bodyParam = new GqlBodyParam.Builder().setQuery(package_query_str).setVariables(variables).build();
        // Uses the same service method as the full package request; only the query text built
        // above differs.
        programApiService.getGqlCurationPackage(bodyParam).enqueue(new GqlApiResponseCallback<GqlCurationPackage>(bodyParam.query) {
            @Override
            public void onSuccess(GqlCurationPackage gqlCurationPackage) {
                CPLog.debugValue(TAG, "requireCurationPackageUpdateDate onSuccess");
                if (null != gqlCurationPackage) {
                    liveData.postValue(gqlCurationPackage);
                } else {
                    liveData.postValue(null);
                }
            }

            @Override
            public void onError(Throwable error, GqlBaseErrors gqlBaseErrors) {
                CPLog.debugValue(TAG, "requireCurationPackageUpdateDate onFailure");
                liveData.postValue(null);
            }
        });

        return liveData;
    }
}
