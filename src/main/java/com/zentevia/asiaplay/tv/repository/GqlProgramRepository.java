/*
 * Fetches program and curation data over GraphQL. Each method builds the query text from fragment
 * files, puts its arguments in a JSON variables object and wraps both in a body param. It then
 * enqueues the call and reports back in one of two ways: instance methods post the result, or null
 * on failure, to a MutableLiveData, and the static methods call an OnGetResourceListener with the
 * result or an error code string. Three in-memory caches hold successful responses, keyed by
 * program id, by the joined curation ids, or by the joined ids plus offset and limit. The cached
 * loads read a cache only when their boolean flag is true. The shared curationIds list lets a
 * single-require summaries request post its result only if no later summaries call has replaced
 * those ids.
 */
package com.zentevia.asiaplay.tv.repository;

import androidx.lifecycle.MutableLiveData;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam;
import com.zentevia.asiaplay.cloud.apiservice3.GqlProgramApiService;
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback;
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager;
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint;
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant;
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors;
import com.zentevia.asiaplay.cloud.model3.GqlCurationDetail;
import com.zentevia.asiaplay.cloud.model3.GqlCurationPackage;
import com.zentevia.asiaplay.cloud.model3.GqlProgram;
import com.zentevia.asiaplay.cloud.model3.GqlPrograms;
import com.zentevia.asiaplay.cloud.models.GenericCurationPackageModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericCurationPackageUtils;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.interfaces.OnGetResourceListener;
import com.zentevia.asiaplay.tv.utils.CurationPackageTypeUtils;
import com.zentevia.asiaplay.tv.widget.Cache;
import com.zentevia.asiaplay.tv.widget.SimpleMemoryCache;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Instance methods share the service field and the three caches below. The two static methods
 * create their own service and touch neither the caches nor curationIds.
 */
public class GqlProgramRepository implements DataRepository {
    public static final String TAG = "GqlProgramRepository";

    // curation ids of the latest single-require request
    public final List<String> curationIds = new ArrayList<>();

    /**
     * Created once per repository. The cached loads and loadProgram check it for null and post
     * null at once, without a network call, when it is.
     */
    public final GqlProgramApiService programApiService = ServiceGenerator.createService(GqlProgramApiService.class);

    /**
     * Filled by loadMainProgram under the program id. All three caches take the same first
     * argument, 2 * 60 * 60 = 7200, and differ only in the second: 30, 3 and 100.
     */
    public final Cache<String, GqlProgram> programCache = new SimpleMemoryCache<>(2 * 60 * 60, 30);

    /**
     * Filled by loadCurationSummaries under a key made by joining the curation ids in list order
     * with no separator.
     */
    public final Cache<String, GqlPrograms> curationCache = new SimpleMemoryCache<>(2 * 60 * 60, 3);

    /**
     * Filled by loadProgramSummaries under the joined ids followed by offset and limit. For
     * example, ids ["7","8"] with offset 0 and limit 20 give the key "78020".
     */
    public final Cache<String, GqlPrograms> pagedCache = new SimpleMemoryCache<>(2 * 60 * 60, 100);

    /**
     * Static and uncached. The listener gets the program, ERROR_GET_EMPTY_RESOURCE when the body
     * is null, or ERROR_NOT_GET when the call fails.
     */
    public static void fetchMainProgramBaseInfo(String programId, OnGetResourceListener<GqlProgram> listener) {
        GqlProgramApiService service = ServiceGenerator.createService(GqlProgramApiService.class);
        // Uses the base-info query file, which is not the file loadMainProgram uses, but sends the
        // same single id variable.
        String query = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(), GqlEndPoint.PROGRAM,
                GqlFileNameConstant.getItemMainProgramBaseInfoFile);

        JsonObject variables = new JsonObject();
        variables.addProperty("id", programId);

        GqlBodyParam param = new GqlBodyParam.Builder()
                .setQuery(query)
                .setVariables(variables)
                .build();

        service.getGqlMainProgram(param).enqueue(new GqlApiResponseCallback<GqlProgram>(param.query) {
            @Override
            public void onSuccess(GqlProgram response) {
                CPLog.debugValue(TAG, "require MainProgram BaseInfo onSuccess");
                if (response == null) {
                    listener.onResourceError("ERROR_GET_EMPTY_RESOURCE");
                } else {
                    listener.onResourceLoaded(response);
                }
            }

            @Override
            public void onError(Throwable throwable, GqlBaseErrors gqlBaseErrors) {
                CPLog.debugValue(TAG, "require MainProgram BaseInfo onFailure");
                listener.onResourceError("ERROR_NOT_GET");
            }
        });
    }

    /**
     * Chains two requests: the curation package for the current package type, then program
     * summaries for the ids of that package's first curation. Every branch below ends in a single
     * listener call, either a loaded GqlPrograms or one of the two error codes.
     */
    public static void fetchCurationPackage(OnGetResourceListener<GqlPrograms> listener) {
        GqlProgramApiService service = ServiceGenerator.createService(GqlProgramApiService.class);
        String query = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(), GqlEndPoint.PROGRAM,
                GqlFileNameConstant.getCurationPackageFile);

        JsonObject variables = new JsonObject();
        variables.addProperty("type", CurationPackageTypeUtils.getCurationPackageType());

        GqlBodyParam param = new GqlBodyParam.Builder()
                .setQuery(query)
                .setVariables(variables)
                .build();

        service.getGqlCurationPackage(param).enqueue(new GqlApiResponseCallback<GqlCurationPackage>(param.query) {
            @Override
            public void onError(Throwable throwable, GqlBaseErrors gqlBaseErrors) {
                CPLog.debugValue(TAG, "requireCurationPackage onFailure");
                listener.onResourceError("ERROR_NOT_GET");
            }

            @Override
            public void onSuccess(GqlCurationPackage gqlCurationPackage) {
                CPLog.debugValue(TAG, "requireCurationPackage onSuccess");
                if (gqlCurationPackage == null) {
                    listener.onResourceError("ERROR_GET_EMPTY_RESOURCE");
                } else {
                    // Only the first curation in the converted list is read, and its argument
                    // values become the ids sent in the second query.
                    GenericCurationPackageModel genericCurationPackageModel = GenericModelUtils.toCurationPackageModel(gqlCurationPackage);
                    if (genericCurationPackageModel.curationList != null && genericCurationPackageModel.curationList.size() != 0) {
                        ArrayList<String> curationIds = GenericCurationPackageUtils.getArgumentValues(genericCurationPackageModel.curationList.get(0));
                        // A first curation with no argument values stops the chain here, so the
                        // second request is never sent.
                        if (curationIds.size() == 0) {
                            listener.onResourceError("ERROR_GET_EMPTY_RESOURCE");
                        } else {
                            // This query, these variables and this param are new locals inside the
                            // callback, separate from the outer ones. The second call reuses the
                            // outer service instance.
                            final String query = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(), GqlEndPoint.PROGRAM,
                                    GqlFileNameConstant.getProgramSummariesFile);
                            JsonObject variables = new JsonObject();
                            JsonArray curationIdsJsonArray = new JsonArray();
                            for (String s : curationIds) {
                                curationIdsJsonArray.add(s);
                            }
                            variables.add("ids", curationIdsJsonArray);

                            final GqlBodyParam param = new GqlBodyParam.Builder()
                                    .setQuery(query)
                                    .setVariables(variables)
                                    .build();

                            // Unlike loadProgramSummaries, this sends no offset or limit and
                            // writes nothing to pagedCache.
                            service.getGqlProgramSummaries(param).enqueue(new GqlApiResponseCallback<GqlPrograms>(param.query) {
                                @Override
                                public void onSuccess(GqlPrograms response) {
                                    CPLog.debugValue(TAG, "getHotPicksByCurationIds succeeded.");

                                    if (response == null) {
                                        listener.onResourceError("ERROR_GET_EMPTY_RESOURCE");
                                    } else {
                                        listener.onResourceLoaded(response);
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable, GqlBaseErrors gqlBaseErrors) {
                                    final String DEBUG_ERROR_TEMPLATE = "getHotPicksByCurationIds failed., ";
                                    CPLog.debugValue(TAG, DEBUG_ERROR_TEMPLATE
                                            + "throwable: " + (throwable != null ? throwable.getMessage() : null)
                                            + ", statusCode: " + (gqlBaseErrors != null ? gqlBaseErrors.code : null)
                                            + ", errorMessage: " + (gqlBaseErrors != null ? gqlBaseErrors.message : null)
                                            + ", apiError errorCode :" + (gqlBaseErrors != null ? gqlBaseErrors.error : null));

                                    listener.onResourceError("ERROR_NOT_GET");
                                }
                            });
                        }
                    } else {
                        // A null or empty curation list is reported the same way as a null
                        // package.
                        listener.onResourceError("ERROR_GET_EMPTY_RESOURCE");
                    }
                }
            }
        });
    }

    /**
     * Passes false, so loadMainProgram skips its cache check and always sends a request.
     */
    public void getMainProgram(String programId, MutableLiveData<GqlProgram> data) {
        loadMainProgram(programId, data, false);
    }

    /**
     * Get main program
     *
     * @param programId programId
     */
    public void loadMainProgram(String programId, MutableLiveData<GqlProgram> data, boolean forceRefresh) {
        // A cached program is posted only when an entry exists and forceRefresh is true. With
        // false, as from getMainProgram, the request is always sent and its response then
        // overwrites the entry.
        if (programCache.get(programId) != null && forceRefresh) {
            data.setValue(programCache.get(programId));
            return;
        }

        // Posts null synchronously, before any request is built.
        if (programApiService == null) {
            data.setValue(null);
            return;
        }
        String query = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(), GqlEndPoint.PROGRAM,
                GqlFileNameConstant.getMainProgramFile);

        JsonObject variables = new JsonObject();
        variables.addProperty("id", programId);

        GqlBodyParam param = new GqlBodyParam.Builder()
                .setQuery(query)
                .setVariables(variables)
                .build();

        programApiService.getGqlMainProgram(param).enqueue(new GqlApiResponseCallback<GqlProgram>(param.query) {
            @Override
            public void onSuccess(GqlProgram response) {
                final String DEBUG_SUCCESS_TEMPLATE = "getMainProgram with programId: ";

                CPLog.debugValue(TAG, DEBUG_SUCCESS_TEMPLATE + programId + " succeeded.");

                // The response is stored as received before it is posted, so a later load with
                // forceRefresh true for this id can be answered from the cache.
                programCache.put(programId, response);
                data.setValue(response);
            }

            @Override
            public void onError(Throwable throwable, GqlBaseErrors gqlBaseErrors) {
                final String DEBUG_ERROR_TEMPLATE = "getMainProgram with programId failed., ";

                CPLog.debugValue(TAG, DEBUG_ERROR_TEMPLATE
                        + "throwable: " + (throwable != null ? throwable.getMessage() : null)
                        + ", statusCode: " + (gqlBaseErrors != null ? gqlBaseErrors.code : null)
                        + ", errorMessage: " + (gqlBaseErrors != null ? gqlBaseErrors.message : null)
                        + ", apiError errorCode :" + (gqlBaseErrors != null ? gqlBaseErrors.error : null));
                // A failed request posts null and leaves any earlier cached entry for this id
                // unchanged.
                data.setValue(null);
            }
        });
    }


    /**
     * Uncached variant that reads the plain program query file. Each call sends a request and
     * posts the response, or null on failure, without storing it.
     */
    public void loadProgram(String programId, MutableLiveData<GqlProgram> data) {
        if (programApiService == null) {
            data.setValue(null);
            return;
        }
        String query = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(), GqlEndPoint.PROGRAM,
                GqlFileNameConstant.getProgramFile);

        JsonObject variables = new JsonObject();
        variables.addProperty("id", programId);

        GqlBodyParam param = new GqlBodyParam.Builder()
                .setQuery(query)
                .setVariables(variables)
                .build();

        programApiService.getGqlProgram(param).enqueue(new GqlApiResponseCallback<GqlProgram>(param.query) {
            @Override
            public void onSuccess(GqlProgram response) {
                final String DEBUG_SUCCESS_TEMPLATE = "getProgram with programId: ";

                CPLog.debugValue(TAG, DEBUG_SUCCESS_TEMPLATE + programId + " succeeded.");

                data.setValue(response);
            }

            @Override
            public void onError(Throwable throwable, GqlBaseErrors gqlBaseErrors) {
                final String DEBUG_ERROR_TEMPLATE = "getProgram with programId failed., ";

                CPLog.debugValue(TAG, DEBUG_ERROR_TEMPLATE
                        + "throwable: " + (throwable != null ? throwable.getMessage() : null)
                        + ", statusCode: " + (gqlBaseErrors != null ? gqlBaseErrors.code : null)
                        + ", errorMessage: " + (gqlBaseErrors != null ? gqlBaseErrors.message : null)
                        + ", apiError errorCode :" + (gqlBaseErrors != null ? gqlBaseErrors.error : null));
                data.setValue(null);
            }
        });
    }

    /**
     * Passes false, so loadCurationSummaries always goes to the network and then refreshes
     * curationCache.
     */
    public void getCurationSummaries(final List<String> curationIds, final MutableLiveData<GqlPrograms> outcome) {
        loadCurationSummaries(curationIds, outcome, false);
    }

    /**
     * Get HotPicks Programs by curationIds
     *
     * @param curationIds       list of curation ids
     * @param result            All Programs summaries
     * @param forceRefreshCache use the cached data when it is present
     */
    public void loadCurationSummaries(final List<String> curationIds, final MutableLiveData<GqlPrograms> result, final boolean forceRefreshCache) {
        // A null or empty id list posts null at once, with no request and no cache access.
        if (curationIds != null && curationIds.size() > 0) {
            // The ids are joined in list order with no separator: ["12","3"] gives "123". The same
            // ids in another order therefore give another key.
            StringBuilder builder = new StringBuilder();
            for (String curationId : curationIds) {
                builder.append(curationId);
            }
            // Same rule as loadMainProgram: the cache is read only when an entry exists and
            // forceRefreshCache is true.
            if (curationCache.get(builder.toString()) != null && forceRefreshCache) {
                result.setValue(curationCache.get(builder.toString()));
                return;
            }

            if (programApiService == null) {
                result.setValue(null);
                return;
            }
            String query = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(), GqlEndPoint.PROGRAM,
                    GqlFileNameConstant.getProgramSummariesFile);

            JsonObject variables = new JsonObject();
            JsonArray curationIdsJsonArray = new JsonArray();
            for (String curationId : curationIds) {
                curationIdsJsonArray.add(curationId);
            }
            variables.add("ids", curationIdsJsonArray);

            final GqlBodyParam param = new GqlBodyParam.Builder()
                    .setQuery(query)
                    .setVariables(variables)
                    .build();

            programApiService.getGqlProgramSummaries(param).enqueue(new GqlApiResponseCallback<GqlPrograms>(param.query) {
                @Override
                public void onSuccess(GqlPrograms response) {
                    CPLog.debugValue(TAG, "getHotPicksByCurationIds succeeded.");


                    // The callback rebuilds the key from the captured builder, which is not
                    // changed after the request is sent, so the response is stored under the key
                    // that was checked.
                    curationCache.put(builder.toString(), response);
                    result.setValue(response);
                }

                @Override
                public void onError(Throwable throwable, GqlBaseErrors gqlBaseErrors) {
                    final String DEBUG_ERROR_TEMPLATE = "getHotPicksByCurationIds failed., ";
                    CPLog.debugValue(TAG, DEBUG_ERROR_TEMPLATE
                            + "throwable: " + (throwable != null ? throwable.getMessage() : null)
                            + ", statusCode: " + (gqlBaseErrors != null ? gqlBaseErrors.code : null)
                            + ", errorMessage: " + (gqlBaseErrors != null ? gqlBaseErrors.message : null)
                            + ", apiError errorCode :" + (gqlBaseErrors != null ? gqlBaseErrors.error : null));
                    result.setValue(null);
                }
            });
        } else {
            result.setValue(null);
        }
    }

    /**
     * Get Programs by curationIds
     *
     * @param curationId list of curation ids
     * @param outcome    All Programs summaries
     */
    public MutableLiveData<GqlPrograms> getProgramSummaries(final List<String> curationId, final int offset, final int limit, final MutableLiveData<GqlPrograms> outcome) {
        // Not single-require and not cache-reading. It still clears the shared curationIds, so any
        // pending single-require response will be dropped when it arrives.
        return loadProgramSummaries(false, curationId, offset, limit, outcome, false);
    }

    public MutableLiveData<GqlPrograms> requestProgramSummaries(final List<String> curationId, final int offset, final int limit, final MutableLiveData<GqlPrograms> outcome,
                                                                final boolean forceRefreshCache) {
        // Passes the caller's cache flag through, but is never single-require either.
        return loadProgramSummaries(false, curationId, offset, limit, outcome, forceRefreshCache);
    }

    /**
     * Get Programs by curationIds
     *
     * @param curationIds       list of curation ids
     * @param outcome           All Programs summaries
     * @param forceRefreshCache use the cached data when it is present
     */
    public MutableLiveData<GqlPrograms> loadProgramSummaries(boolean singleRequire, final List<String> curationIds, final int offset, final int limit,
                                                             final MutableLiveData<GqlPrograms> outcome, final boolean forceRefreshCache) {
        // A null or empty list skips everything below, including the reset of the shared
        // curationIds, and posts null.
        if (curationIds != null && curationIds.size() > 0) {
            // copy of the requested ids
            final List<String> requestCurationIds = new ArrayList<>();
            // Key building and the later match check read this copy, so changes the caller makes
            // to its own list afterwards do not affect either.
            requestCurationIds.addAll(curationIds);
            // Every call clears the shared list under its lock, and only a single-require call
            // refills it. A later call of either kind therefore makes an earlier single-require
            // response fail its match.
            synchronized (this.curationIds) {
                this.curationIds.clear();
                if (singleRequire) {
                    this.curationIds.addAll(requestCurationIds);
                }
            }

            // The key joins the ids, then offset, then limit, all without separators. For example,
            // ["5"] with offset 10 and limit 2 gives "5102".
            StringBuilder builder = new StringBuilder();
            for (String s : requestCurationIds) {
                builder.append(s);
            }
            builder.append(offset);
            builder.append(limit);
            if (pagedCache.get(builder.toString()) != null && forceRefreshCache) {
                outcome.setValue(pagedCache.get(builder.toString()));
                // Returns the same LiveData the caller passed in. On the network path below, its
                // value is set later, after this method has returned.
                return outcome;
            }

            if (programApiService == null) {
                outcome.setValue(null);
                return outcome;
            }
            String query = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(), GqlEndPoint.PROGRAM,
                    GqlFileNameConstant.getProgramSummariesFile);

            JsonObject variables = new JsonObject();
            JsonArray curationIdsJsonArray = new JsonArray();
            for (String curationId : requestCurationIds) {
                curationIdsJsonArray.add(curationId);
            }
            variables.add("ids", curationIdsJsonArray);
            // Offset and limit go into the request as given. They are not checked for range here.
            variables.addProperty("offset", offset);
            variables.addProperty("limit", limit);

            GqlBodyParam param = new GqlBodyParam.Builder()
                    .setQuery(query)
                    .setVariables(variables)
                    .build();

            programApiService.getGqlProgramSummaries(param).enqueue(new GqlApiResponseCallback<GqlPrograms>(param.query) {
                @Override
                public void onSuccess(GqlPrograms response) {
                    final String DEBUG_SUCCESS_TEMPLATE = "getProgramSummariesByCurationIds ";
                    final String DEBUG_SUCCESS_MESSAGE_DROPPED = "succeeded, but dropped. ";
                    final String DEBUG_MESSAGE_CURATION_IDS = "curationIds = ";
                    final String DEBUG_MESSAGE_SINGLE_REQUIRE = "singleRequire ";

                    // The response is stored before the single-require check, so a response that
                    // is then dropped is still cached under its key.
                    pagedCache.put(builder.toString(), response);

                    // The match uses size and containsAll, so order does not matter: a request for
                    // ["a","b"] matches a shared list holding ["b","a"]. After posting, the list
                    // is cleared, so a second response for the same ids is dropped.
                    if (singleRequire) {
                        // drop responses whose ids no longer match the latest request
                        if (GqlProgramRepository.this.curationIds.size() == requestCurationIds.size()
                                && GqlProgramRepository.this.curationIds.containsAll(requestCurationIds)) {
                            CPLog.debugValue(TAG, DEBUG_SUCCESS_TEMPLATE + DEBUG_MESSAGE_SINGLE_REQUIRE + "succeeded. " +
                                    "final response " + DEBUG_MESSAGE_CURATION_IDS + requestCurationIds);
                            outcome.setValue(response);
                            GqlProgramRepository.this.curationIds.clear();
                        } else {
                            CPLog.debugValue(TAG, DEBUG_SUCCESS_TEMPLATE + DEBUG_MESSAGE_SINGLE_REQUIRE + DEBUG_SUCCESS_MESSAGE_DROPPED
                                    + DEBUG_MESSAGE_CURATION_IDS + requestCurationIds);
                        }
                    } else {
                        CPLog.debugValue(TAG, DEBUG_SUCCESS_TEMPLATE + "succeeded. "
                                + DEBUG_MESSAGE_CURATION_IDS + requestCurationIds);
                        // Without singleRequire every response is posted, whatever the shared list
                        // holds.
                        outcome.setValue(response);
                    }
                }

                @Override
                public void onError(Throwable throwable, GqlBaseErrors gqlBaseErrors) {
                    final String DEBUG_ERROR_TEMPLATE = "getProgramSummariesByCurationIds failed., ";

                    CPLog.debugValue(TAG, DEBUG_ERROR_TEMPLATE
                            + "throwable: " + (throwable != null ? throwable.getMessage() : null)
                            + ", statusCode: " + (gqlBaseErrors != null ? gqlBaseErrors.code : null)
                            + ", errorMessage: " + (gqlBaseErrors != null ? gqlBaseErrors.message : null)
                            + ", apiError errorCode :" + (gqlBaseErrors != null ? gqlBaseErrors.error : null));

                    // Failures post null whether or not the request was single-require, and they
                    // leave the shared list as it is.
                    outcome.setValue(null);
                }
            });
        } else {
            outcome.setValue(null);
        }
        return outcome;
    }

    /**
     * Get Programs collection detail by ids
     *
     * @param ids     list of curation Id
     * @param outcome the Programs collection detail
     */
    public void loadCurationDetail(List<String> ids, final MutableLiveData<GqlCurationDetail> outcome) {
        // Creates a new service on every call instead of using programApiService, and neither
        // reads nor writes any cache.
        GqlProgramApiService service = ServiceGenerator.createService(GqlProgramApiService.class);

        // A null or empty id list posts null with no request.
        if (ids != null && ids.size() > 0) {
            String query = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(), GqlEndPoint.PROGRAM,
                    GqlFileNameConstant.getCurationDetailFile);

            JsonObject variables = new JsonObject();
            JsonArray idsJsonArray = new JsonArray();
            for (String id : ids) {
                idsJsonArray.add(id);
            }
            variables.add("ids", idsJsonArray);

            final GqlBodyParam param = new GqlBodyParam.Builder()
                    .setQuery(query)
                    .setVariables(variables)
                    .build();

            service.getCurationDetail(param).enqueue(new GqlApiResponseCallback<GqlCurationDetail>(param.query) {
                @Override
                public void onError(Throwable throwable, GqlBaseErrors gqlBaseErrors) {
                    final String DEBUG_ERROR_TEMPLATE = "getCurationDetail failed., ";

                    CPLog.debugValue(TAG, DEBUG_ERROR_TEMPLATE
                            + "throwable: " + (throwable != null ? throwable.getMessage() : null)
                            + ", statusCode: " + (gqlBaseErrors != null ? gqlBaseErrors.code : null)
                            + ", errorMessage: " + (gqlBaseErrors != null ? gqlBaseErrors.message : null)
                            + ", apiError errorCode :" + (gqlBaseErrors != null ? gqlBaseErrors.error : null));

                    outcome.setValue(null);
                }

                @Override
                public void onSuccess(GqlCurationDetail response) {
                    CPLog.debugValue(TAG, "getCurationDetail succeeded.");
                    outcome.setValue(response);
                }
            });
        } else {
            outcome.setValue(null);
        }
    }

    @Override
    public void onCleared() {
        // Each cache is cleared on a pool thread. shutdown lets the three queued tasks run but
        // does not wait for them, so the caches may not be empty yet when this method returns.
        ExecutorService executorService = Executors.newFixedThreadPool(3);
        try {
            executorService.execute(programCache::clear);

            executorService.execute(curationCache::clear);

            executorService.execute(pagedCache::clear);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            executorService.shutdown();
        }
    }
}
