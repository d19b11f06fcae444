/*
 * Loads one thematic package by id over GraphQL and hands it to a LiveData passed in by the
 * caller. getThematicModel reads the program query text from GqlCacheManager, sends the id as the
 * query variable "id" and enqueues the call. The callback posts the parsed package on success, or
 * null on failure. The LiveData is returned before the result arrives, so observers must wait for
 * the post.
 */
package com.zentevia.asiaplay.tv.repository

import androidx.lifecycle.MutableLiveData
import com.zentevia.asiaplay.cloud.ServiceGenerator
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam
import com.zentevia.asiaplay.cloud.apiservice3.GqlProgramApiService
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlThematicPackage
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.CPApplication
import com.google.gson.JsonObject

class GqlThematicRepository : DataRepository {

    private val programApi: GqlProgramApiService

    init {
        programApi = ServiceGenerator.createService(GqlProgramApiService::class.java)
    }

    fun getThematicModel (thematicId: String, liveData: MutableLiveData<GqlThematicPackage?>) : MutableLiveData<GqlThematicPackage?> {

        val payload = GqlCacheManager.getInstance().buildQueryWithFragments(
                CPApplication.getAppContext(),
                GqlEndPoint.PROGRAM,
                GqlFileNameConstant.getThematicPackageFile
        )

        val variables = JsonObject()
        // For example, thematicId "42" produces the variables {"id":"42"}.
        variables.addProperty("id", thematicId)

        val bodyParams = GqlBodyParam.Builder()
                .setQuery(payload)
                .setVariables(variables).build()

        val getGqlThematicPackage = programApi.getGqlThematicPackage(bodyParams )
        getGqlThematicPackage.enqueue(object : GqlApiResponseCallback<GqlThematicPackage>(bodyParams.query) {
            override fun onError(throwable: Throwable?, gqlBaseErrors: GqlBaseErrors?) {
                CPLog.debugValue("GqlThematicRepository", "getGqlThematicPackage with thematicId failed., throwable: ${throwable?.message}, statusCode: ${gqlBaseErrors?.code}, errorMessage: ${gqlBaseErrors?.message}, apiError errorCode :${gqlBaseErrors?.error}")
                // Null stands for failure here, but a successful call with a null body also posts
                // null, so observers see both cases as the same value.
                liveData.postValue(null)

            }

            override fun onSuccess(dataResponse: GqlThematicPackage?) {
                CPLog.debugValue("GqlThematicRepository","getGqlThematicPackage with thematicId: $thematicId succeeded.")
                liveData.postValue(dataResponse)
            }

        })
        return liveData
    }

    /**
     * There are no subscriptions or listeners to release here.
     */
    override fun onCleared() {
    }

}
