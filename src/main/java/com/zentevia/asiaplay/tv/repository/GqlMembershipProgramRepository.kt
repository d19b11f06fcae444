/*
 * Fetches and changes membership program data over GraphQL and reports each result through a
 * caller-supplied MutableLiveData, which every public method also returns. The play scenario
 * lookup is sent asynchronously through the shared apiService with a callback. The other public
 * methods each start a new single-thread executor and run a companion helper there. Each helper
 * builds a GqlBodyParam with one of the build*Param methods, makes a blocking call on a freshly
 * created service, and posts the payload found under the query's field name. A network
 * IOException, a non-successful HTTP status or a missing precondition posts null instead, so
 * observers must treat null as failure or no data.
 */
package com.zentevia.asiaplay.tv.repository

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.zentevia.asiaplay.cloud.ServiceGenerator
import com.zentevia.asiaplay.cloud.apiparam.GetRecommendationInput
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam
import com.zentevia.asiaplay.cloud.apiservice3.GqlMembershipProgramApiService
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant
import com.zentevia.asiaplay.cloud.graphql.GqlQueryFilterUtils
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlMyListConnection
import com.zentevia.asiaplay.cloud.model3.GqlPlayScenarioOutput
import com.zentevia.asiaplay.cloud.model3.GqlPrograms
import com.zentevia.asiaplay.cloud.model3.GqlRecommendedConfigurations
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import com.zentevia.asiaplay.cloud.utils.GqlApiUtils
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.tv.utils.RecordHelper
import com.zentevia.asiaplay.tv.utils.UserRecommendationTrackerHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Keeps no state between calls apart from the service instance, so onCleared has nothing to
 * release.
 */
class GqlMembershipProgramRepository : DataRepository {
    /**
     * Nullable service used only by the play scenario lookup, which posts null when it is absent;
     * the background helpers create their own service instead of reading this field.
     */
    private val apiService: GqlMembershipProgramApiService?

    init {
        apiService = ServiceGenerator.createService(GqlMembershipProgramApiService::class.java)
    }

    /**
     * Intentionally empty because requests in flight are not tracked and cannot be cancelled from
     * here.
     */
    override fun onCleared() {}

    /**
     * Shorthand for getPlayScenarioWithPrevious with no previous program, so the request carries
     * only programId.
     */
    fun getPlayScenario(
        programId: String?,
        liveData: MutableLiveData<GqlPlayScenarioOutput>
    ): MutableLiveData<GqlPlayScenarioOutput> {
        return getPlayScenarioWithPrevious(programId, null, liveData)
    }

    /**
     * Results arrive later on the same liveData through the enqueued callback. The returned object
     * is only the handle to observe, not a filled result.
     */
    fun getPlayScenarioWithPrevious(
        programId: String?,
        prevProgramId: String?,
        liveData: MutableLiveData<GqlPlayScenarioOutput>
    ): MutableLiveData<GqlPlayScenarioOutput> {
        // Without a service no request can be made, so observers get null straight away instead of
        // waiting forever.
        if (apiService == null) {
            liveData.postValue(null)
            return liveData
        }

        // The query text is loaded with its fragments from the cache manager for the membership
        // program endpoint. The callback below receives this same text as param.query.
        val queryString =
            GqlCacheManager.getInstance().buildQueryWithFragments(
                CPApplication.getAppContext(),
                GqlEndPoint.MEMBERSHIP_PROGRAM, GqlFileNameConstant.getPlayScenarioFile
            )
        // Builds variables of the form {"input": {"programId": ...}}. For programId "p1" and
        // prevProgramId "p0" the input becomes {"programId":"p1","previousProgramId":"p0"}. With
        // prevProgramId null or "" the previousProgramId key is left out entirely.
        val variables = JsonObject()
        val inputJson = JsonObject()
        inputJson.addProperty("programId", programId)
        // TextUtils.isEmpty treats both null and "" as empty, so a blank previous id is never
        // sent.
        if (!TextUtils.isEmpty(prevProgramId)) {
            inputJson.addProperty("previousProgramId", prevProgramId)
        }
        variables.add("input", inputJson)
        val param =
            GqlBodyParam.Builder().setQuery(queryString).setVariables(variables).build()
        // enqueue does not block the calling thread, so this method can be called from the main
        // thread.
        val call = apiService.getPlayScenario(param)
        call.enqueue(object : GqlApiResponseCallback<GqlPlayScenarioOutput>(param.query) {
            // Logs whatever detail is present, using the throwable message and the API error's
            // code, message and error fields, and then posts null so observers stop waiting.
            override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
                CPLog.debugValue(
                    TAG,
                    "getPlayScenario with programId failed., throwable: " + throwable?.message +
                            ", statusCode: " + (apiError?.code ?: null) +
                            ", errorMessage: " + (apiError?.message ?: null) +
                            ", apiError errorCode :" + (apiError?.error ?: null)
                )
                liveData.postValue(null)
            }

            // The parsed output may itself be null and is posted unchanged.
            override fun onSuccess(gqlPlayScenarioOutput: GqlPlayScenarioOutput?) {
                CPLog.debugValue(TAG, "getPlayScenario with programId: " + programId + " succeeded.")
                liveData.postValue(gqlPlayScenarioOutput)
            }
        })

        return liveData
    }

    /**
     * Two checks run on the calling thread and can post null at once. When both pass, the request
     * runs on a background thread and the result is posted later.
     */
    fun getRecommendedPrograms(
        context: Context?,
        offset: Int,
        limit: Int,
        contentType: String,
        liveData: MutableLiveData<GqlPrograms?>
    ): MutableLiveData<GqlPrograms?> {
        // A null context gives no way to build the recommendation input, so the method gives up
        // before any thread is started.
        if (context == null) {
            liveData.postValue(null)
            return liveData
        }
        // The recommended section of the stored client configurations drives the query input. If
        // either the configurations or that section is absent, null is posted.
        val clientConfiguration = RecordHelper.getClientConfigurations()
        val configurations =
            if (clientConfiguration != null) clientConfiguration.recommended else null
        if (configurations == null) {
            liveData.postValue(null)
            return liveData
        }
        // A new executor is created for every call, so two calls can run in parallel. Their
        // results then reach the shared liveData in whatever order the responses finish.
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        executor.execute(Runnable {
            runGetRecommendedPrograms(
                context,
                configurations,
                liveData,
                this,
                offset,
                limit,
                contentType
            )
        })
        return liveData
    }

    /**
     * Posts the list found under the mutation's field name for the given program ids, or null on
     * any failure.
     */
    fun createComingSoonNotices2(
        comingSoonProgramIds: MutableList<String?>,
        liveData: MutableLiveData<List<String?>?>
    ): MutableLiveData<List<String?>?> {
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        executor.execute(Runnable {
            runCreateComingSoonNotices(
                this,
                comingSoonProgramIds,
                liveData
            )
        })
        return liveData
    }

    /**
     * Same flow as createComingSoonNotices2, but it uses the create-drawers query file and service
     * call.
     */
    fun createDrawers2(
        programIds: MutableList<String?>,
        liveData: MutableLiveData<List<String?>?>
    ): MutableLiveData<List<String?>?> {
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        executor.execute(Runnable { runCreateDrawers(this, programIds, liveData) })
        return liveData
    }

    /**
     * The posted Boolean is the mutation payload read under the query's field name. Null means a
     * network failure, an HTTP error, or a body without that field.
     */
    fun deleteComingSoonNotices2(
        comingSoonProgramIds: MutableList<String?>,
        liveData: MutableLiveData<Boolean?>
    ): MutableLiveData<Boolean?> {
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        executor.execute(Runnable {
            runDeleteComingSoonNotices(
                this,
                comingSoonProgramIds,
                liveData
            )
        })
        return liveData
    }

    /**
     * Same flow as deleteComingSoonNotices2, but it uses the delete-drawers query file and service
     * call.
     */
    fun deleteDrawers2(
        programIds: MutableList<String?>,
        liveData: MutableLiveData<Boolean?>
    ): MutableLiveData<Boolean?> {
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        executor.execute(Runnable { runDeleteDrawers(this, programIds, liveData) })
        return liveData
    }

    /**
     * Sends the ids to the filter query and posts the list the server returns under the query's
     * field name.
     */
    fun filterOutComingSoonNotices(
        comingSoonProgramIds: MutableList<String?>,
        liveData: MutableLiveData<List<String?>?>
    ): MutableLiveData<List<String?>?> {
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        executor.execute(Runnable {
            runFilterOutComingSoonNotice(
                this,
                comingSoonProgramIds,
                liveData
            )
        })
        return liveData
    }

    /**
     * Same flow as filterOutComingSoonNotices, but it uses the filter-drawer query file and
     * service call.
     */
    fun filterOutDrawers(
        programIds: MutableList<String?>,
        liveData: MutableLiveData<List<String?>?>
    ): MutableLiveData<List<String?>?> {
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        executor.execute(Runnable { runFilterOutDrawer(this, programIds, liveData) })
        return liveData
    }

    /**
     * A paged read. For offset 20 and limit 10, the variables sent are {"offset":20,"limit":10}.
     */
    fun getDrawers2(
        offset: Int,
        limit: Int,
        liveData: MutableLiveData<GqlMyListConnection?>
    ): MutableLiveData<GqlMyListConnection?> {
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        executor.execute(Runnable { runGetDrawers(this, offset, limit, liveData) })

        return liveData
    }

    /**
     * Shared by the create, delete and filter helpers, which differ only in the query file they
     * pass.
     */
    fun buildProgramIdsParam(queryFileName: String, programIds: MutableList<String?>): GqlBodyParam {
        val variables = JsonObject()
        // Gson serialises the list as a JSON array. For ["a","b"] the variables become
        // {"programIds":["a","b"]}.
        val jsonElement = Gson().toJsonTree(programIds)
        variables.add("programIds", jsonElement)
        return GqlApiUtils.createBodyParams(
            variables,
            GqlCacheManager.getInstance().buildQueryWithFragments(
                CPApplication.getAppContext(),
                GqlEndPoint.MEMBERSHIP_PROGRAM, queryFileName
            )
        )
    }

    /**
     * Precondition: getRecommendationInput must serialise to a JSON object, because Gson's
     * getAsJsonObject throws on anything else. runGetRecommendedPrograms meets this by returning
     * early when the input is null.
     */
    fun buildRecommendationParam(
        context: Context?,
        getRecommendationInput: GetRecommendationInput?,
        offset: Int,
        limit: Int
    ): GqlBodyParam {
        val variables = JsonObject()
        // Paging values sit beside "input" at the top level of variables, not inside it. The
        // result is {"input":{...},"offset":o,"limit":l}.
        val jsonElement = Gson().toJsonTree(getRecommendationInput)
        variables.add("input", jsonElement.getAsJsonObject())
        variables.addProperty("offset", offset)
        variables.addProperty("limit", limit)

        return GqlApiUtils.createBodyParams(
            variables,
            GqlCacheManager.getInstance().buildQueryWithFragments(
                context,
                GqlEndPoint.MEMBERSHIP_PROGRAM, GqlFileNameConstant.getRecommendedProgramsFile
            )
        )
    }

    /**
     * The query file name is taken from the caller. Only the paging values are sent as variables.
     */
    fun buildPagedParam(queryFileName: String?, offset: Int, limit: Int): GqlBodyParam {
        val variables = JsonObject()
        variables.addProperty("offset", offset)
        variables.addProperty("limit", limit)
        return GqlApiUtils.createBodyParams(
            variables,
            GqlCacheManager.getInstance().buildQueryWithFragments(
                CPApplication.getAppContext(),
                GqlEndPoint.MEMBERSHIP_PROGRAM, queryFileName
            )
        )
    }

    companion object {
        /**
         * The class's simple name, used as the log tag by the play scenario callback.
         */
        private val TAG: String = GqlMembershipProgramRepository::class.java.simpleName

        /**
         * Runs on the executor thread. It builds the recommendation input, sends a blocking
         * request, and picks the program list out of the response data map.
         */
        private fun runGetRecommendedPrograms(
            context: Context,
            configurations: GqlRecommendedConfigurations,
            liveData: MutableLiveData<GqlPrograms?>,
            gqlMembershipProgramRepository: GqlMembershipProgramRepository,
            offset: Int,
            limit: Int,
            contentType: String
        ) {

            // The tracker helper builds the input from the context and the recommended
            // configurations. The requested contentType then overwrites the input's own value.
            val gqlRecommendationInput =
                UserRecommendationTrackerHelper.instance
                    .generateQueryInput(context, configurations)
            if (gqlRecommendationInput != null) {
                gqlRecommendationInput.contentType = contentType
            }
            // A null input means there is nothing to ask for, so null is posted and no request is
            // sent.
            if (gqlRecommendationInput == null) {
                liveData.postValue(null)
                return
            }

            // The application context is used for loading the query here rather than the context
            // passed in, which served only to build the input.
            val requestParam = gqlMembershipProgramRepository.buildRecommendationParam(
                CPApplication.getAppContext(),
                gqlRecommendationInput,
                offset,
                limit
            )
            // execute blocks until the response arrives. That is acceptable only because this code
            // runs off the main thread.
            val call = ServiceGenerator.createService(GqlMembershipProgramApiService::class.java)
                .getRecommendedProgramList(requestParam)
            // Only IOException is caught here. It covers connection and read failures, and each
            // one is reported as a null result.
            val response = try {
                call.execute()
            } catch (e: IOException) {
                liveData.postValue(null)
                return
            }
            // A successful HTTP status does not guarantee data. A null body or null data still
            // posts null.
            if (response.isSuccessful) {
                var programs: GqlPrograms? = null
                val body = response.body()
                if (body != null && body.data != null) {
                    val responseData = body.data
                    // the result is keyed by the field name taken from the request query
                    val queryField = GqlQueryFilterUtils.findFirstGroupTwoMatch(
                        requestParam.query,
                        GqlQueryFilterUtils.fieldNamePattern
                    )
                    // The response data is looked up by the second capture group of
                    // fieldNamePattern's first match in the query text. If nothing matches, the
                    // key "non" is used, which normally finds no entry, so null is posted.
                    programs = responseData!![queryField ?: "non"] as GqlPrograms?
                }
                liveData.postValue(programs)
            } else {
                //parse error
                val errors = APIErrorUtils.parseError(response.errorBody())
                // The error body may not parse into errors. In that case the shared handler is
                // skipped, but null is still posted.
                if (errors != null) {
                    APIErrorUtils.handleError(errors)
                }
                liveData.postValue(null)
            }
        }

        /**
         * A blocking helper for createComingSoonNotices2, run on its executor thread.
         */
        private fun runCreateComingSoonNotices(
            repository: GqlMembershipProgramRepository,
            comingSoonProgramIds: MutableList<String?>,
            liveData: MutableLiveData<List<String?>?>
        ) {
            // Uses the create-coming-soon-notices query file, with the ids sent as the programIds
            // variable.
            val param = repository.buildProgramIdsParam(
                GqlFileNameConstant.createComingSoonNoticesFile,
                comingSoonProgramIds
            )
            val call = ServiceGenerator.createService(GqlMembershipProgramApiService::class.java)
                .createComingSoonNotices(param)
            val response = try {
                call.execute()
            } catch (e: IOException) {
                liveData.postValue(null)
                return
            }
            if (response.isSuccessful) {
                // A successful response with an empty body posts null to liveData.
                val body = response.body()
                // The key for body.getData comes from the query text itself, so renaming the root
                // field in the query file changes which entry is read.
                val queryField =
                    GqlQueryFilterUtils.findFirstGroupTwoMatch(param.query, GqlQueryFilterUtils.fieldNamePattern)
                liveData.postValue(body?.getData(queryField))
            } else {
                val errors = APIErrorUtils.parseError(response.errorBody())
                if (errors != null) {
                    APIErrorUtils.handleError(errors)
                }
                liveData.postValue(null)
            }
        }

        /**
         * A blocking helper for createDrawers2. It has the same error handling as the coming-soon
         * version, in the same order: IOException first, then HTTP status, then the data lookup.
         */
        private fun runCreateDrawers(
            repository: GqlMembershipProgramRepository,
            programIds: MutableList<String?>,
            liveData: MutableLiveData<List<String?>?>
        ) {
            val param =
                repository.buildProgramIdsParam(GqlFileNameConstant.createDrawersFile, programIds)
            val call = ServiceGenerator.createService(GqlMembershipProgramApiService::class.java)
                .createDrawers(param)
            val response = try {
                call.execute()
            } catch (e: IOException) {
                liveData.postValue(null)
                return
            }
            if (response.isSuccessful) {
                val body = response.body()
                val queryField =
                    GqlQueryFilterUtils.findFirstGroupTwoMatch(param.query, GqlQueryFilterUtils.fieldNamePattern)
                liveData.postValue(body?.getData(queryField))
            } else {
                val errors = APIErrorUtils.parseError(response.errorBody())
                if (errors != null) {
                    APIErrorUtils.handleError(errors)
                }
                liveData.postValue(null)
            }
        }

        /**
         * A blocking helper for deleteComingSoonNotices2. The Boolean payload is posted as it is,
         * so it may be null as well as true or false.
         */
        private fun runDeleteComingSoonNotices(
            repository: GqlMembershipProgramRepository,
            comingSoonProgramIds: MutableList<String?>,
            liveData: MutableLiveData<Boolean?>
        ) {
            val param = repository.buildProgramIdsParam(
                GqlFileNameConstant.deleteComingSoonNoticesFile,
                comingSoonProgramIds
            )
            val call = ServiceGenerator.createService(GqlMembershipProgramApiService::class.java)
                .deleteComingSoonNotices(param)
            val response = try {
                call.execute()
            } catch (e: IOException) {
                liveData.postValue(null)
                return
            }
            if (response.isSuccessful) {
                val body = response.body()
                val queryField =
                    GqlQueryFilterUtils.findFirstGroupTwoMatch(param.query, GqlQueryFilterUtils.fieldNamePattern)
                liveData.postValue(body?.getData(queryField))
            } else {
                val errors = APIErrorUtils.parseError(response.errorBody())
                if (errors != null) {
                    APIErrorUtils.handleError(errors)
                }
                liveData.postValue(null)
            }
        }


        /**
         * A blocking helper for deleteDrawers2, built with the delete-drawers query file.
         */
        private fun runDeleteDrawers(
            repository: GqlMembershipProgramRepository,
            programIds: MutableList<String?>,
            liveData: MutableLiveData<Boolean?>
        ) {
            val param =
                repository.buildProgramIdsParam(GqlFileNameConstant.deleteDrawersFile, programIds)

            val call = ServiceGenerator.createService(GqlMembershipProgramApiService::class.java)
                .deleteDrawers(param)
            val response = try {
                call.execute()
            } catch (e: IOException) {
                liveData.postValue(null)
                return
            }
            if (response.isSuccessful) {
                val body = response.body()
                val queryField =
                    GqlQueryFilterUtils.findFirstGroupTwoMatch(param.query, GqlQueryFilterUtils.fieldNamePattern)
                liveData.postValue(body?.getData(queryField))
            } else {
                val errors = APIErrorUtils.parseError(response.errorBody())
                if (errors != null) {
                    APIErrorUtils.handleError(errors)
                }
                liveData.postValue(null)
            }
        }

        /**
         * A blocking helper for filterOutComingSoonNotices. The list that is posted is whatever
         * the server returns under the query's field name.
         */
        private fun runFilterOutComingSoonNotice(
            repository: GqlMembershipProgramRepository,
            comingSoonProgramIds: MutableList<String?>,
            liveData: MutableLiveData<List<String?>?>
        ) {
            val param = repository.buildProgramIdsParam(
                GqlFileNameConstant.filterOutComingSoonNoticeFile,
                comingSoonProgramIds
            )

            val call = ServiceGenerator.createService(GqlMembershipProgramApiService::class.java)
                .filterOutComingSoonNotice(param)
            val response = try {
                call.execute()
            } catch (e: IOException) {
                liveData.postValue(null)
                return
            }
            if (response.isSuccessful) {
                val body = response.body()
                val queryField =
                    GqlQueryFilterUtils.findFirstGroupTwoMatch(param.query, GqlQueryFilterUtils.fieldNamePattern)
                liveData.postValue(body?.getData(queryField))
            } else {
                val errors = APIErrorUtils.parseError(response.errorBody())
                if (errors != null) {
                    APIErrorUtils.handleError(errors)
                }
                liveData.postValue(null)
            }
        }

        /**
         * A blocking helper for filterOutDrawers, built with the filter-drawer query file.
         */
        private fun runFilterOutDrawer(
            repository: GqlMembershipProgramRepository,
            programIds: MutableList<String?>,
            liveData: MutableLiveData<List<String?>?>
        ) {
            val param =
                repository.buildProgramIdsParam(GqlFileNameConstant.filterOutDrawerFile, programIds)

            val call = ServiceGenerator.createService(GqlMembershipProgramApiService::class.java)
                .filterOutDrawer(param)
            val response = try {
                call.execute()
            } catch (e: IOException) {
                liveData.postValue(null)
                return
            }
            if (response.isSuccessful) {
                val body = response.body()
                val queryField =
                    GqlQueryFilterUtils.findFirstGroupTwoMatch(param.query, GqlQueryFilterUtils.fieldNamePattern)
                liveData.postValue(body?.getData(queryField))
            } else {
                val errors = APIErrorUtils.parseError(response.errorBody())
                if (errors != null) {
                    APIErrorUtils.handleError(errors)
                }
                liveData.postValue(null)
            }
        }

        /**
         * A blocking helper for getDrawers2. It sends only paging variables and posts the
         * connection found under the query's field name.
         */
        private fun runGetDrawers(
            repository: GqlMembershipProgramRepository,
            offset: Int,
            limit: Int,
            liveData: MutableLiveData<GqlMyListConnection?>
        ) {
            // The param is built before the call so that the same param.query can later give the
            // key for the data lookup.
            val param =
                repository.buildPagedParam(GqlFileNameConstant.getDrawersFile, offset, limit)
            val call = ServiceGenerator.createService(GqlMembershipProgramApiService::class.java)
                .getDrawers(param)
            val response = try {
                call.execute()
            } catch (e: IOException) {
                liveData.postValue(null)
                return
            }
            // On success the connection comes from the data entry named by the query field.
            // Otherwise errors are parsed, handled if present, and null is posted.
            if (response.isSuccessful) {
                val body = response.body()
                val queryField =
                    GqlQueryFilterUtils.findFirstGroupTwoMatch(param.query, GqlQueryFilterUtils.fieldNamePattern)
                liveData.postValue(body?.getData(queryField))
            } else {
                val errors = APIErrorUtils.parseError(response.errorBody())
                if (errors != null) {
                    APIErrorUtils.handleError(errors)
                }
                liveData.postValue(null)
            }
        }
    }
}
