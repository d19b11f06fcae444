/*
 * Builds GraphQL request bodies for the MISC endpoint and sends them: client configurations are
 * fetched synchronously and returned, while Firebase events and short links are requested
 * asynchronously and handed to the caller's callback. Each public method turns the context into a
 * body param through a private builder. That builder loads the query text from the cache manager
 * and pairs it with a JSON variables object. A null context stops every public method before any
 * request is built.
 */
package com.zentevia.asiaplay.tv.utils

import android.content.Context

import com.zentevia.asiaplay.cloud.ServiceGenerator
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam
import com.zentevia.asiaplay.cloud.apiservice3.GqlMiscAPIService
import com.zentevia.asiaplay.cloud.callback.GqlApiCallback
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback
import com.zentevia.asiaplay.cloud.exception.CPHttpException
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant
import com.zentevia.asiaplay.cloud.graphql.GqlQueryFilterUtils
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlClientConfigurations
import com.zentevia.asiaplay.cloud.model3.GqlFirebaseEvents
import com.zentevia.asiaplay.cloud.model3.GqlShortLinkInput
import com.zentevia.asiaplay.cloud.model3.GqlShortLinkOutput
import com.zentevia.asiaplay.cloud.model3.type.GqlFirebaseEventsType
import com.zentevia.asiaplay.cloud.utils.GqlApiUtils
import com.google.gson.Gson
import com.google.gson.JsonObject

object MiscAPIHelper {

    /**
     * Uses execute(), so it blocks the calling thread until the response arrives and should not
     * run on the main thread. On success, the data is read under the field name matched from the
     * query text. A successful response with an empty body yields null. A failed response with an
     * error body throws CPHttpException carrying the code, message and body text; a failed
     * response without one also returns null.
     */
    fun getClientConfigurations2(context: Context?): GqlClientConfigurations? {
        if (context == null) {
            return null
        }
        // Stays null unless a successful response carries a body.
        var clientConfigurations: GqlClientConfigurations? = null
        val param = createClientConfigParam(context)
        val response =
            ServiceGenerator.createGqlMiscAPIService().getClientConfigurations(param).execute()
        if (response.isSuccessful) {
            // The field name comes from the second capture group of the field-name pattern applied
            // to this request's own query, so the lookup key always matches the query that was
            // sent.
            val fieldName = GqlQueryFilterUtils.findFirstGroupTwoMatch(param.query, GqlQueryFilterUtils.fieldNamePattern)
            val bodyResponse = response.body()
            if (bodyResponse != null) {
                clientConfigurations = bodyResponse.getData(fieldName)
            }
        } else {
            val errorResponse = response.errorBody()
            if (errorResponse != null) {
                throw CPHttpException(response.code(), response.message(), errorResponse.string())
            }
        }
        return clientConfigurations
    }

    /**
     * The client configuration query takes no variables, so an empty JSON object is sent alongside
     * the query text.
     */
    private fun createClientConfigParam(context: Context?): GqlBodyParam {
        val variables = JsonObject()
        val query =
            GqlCacheManager.getInstance().buildQueryWithFragments(
                context,
                GqlEndPoint.MISC,
                GqlFileNameConstant.getClientConfigurationsFile
            )
        return GqlApiUtils.createBodyParams(variables, query)
    }

    /**
     * Returns without calling the callback when the context is null. Otherwise the success data
     * and error details are forwarded unchanged, and a null callback simply drops them.
     */
    fun obtainFirebaseEvents(context: Context?, callback: GqlApiCallback<List<GqlFirebaseEvents>>?) {
        if (null == context) return
        val param = createEnterHomeParam(context)
        val service =
            ServiceGenerator.createService(GqlMiscAPIService::class.java)
                .getFirebaseEvents(param)
        // The response callback is constructed with the query text of this request.
        service.enqueue(object : GqlApiResponseCallback<List<GqlFirebaseEvents>>(param.query) {
            override fun onSuccess(dataResponse: List<GqlFirebaseEvents>?) {
                callback?.onSuccess(dataResponse)
            }

            override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
                callback?.onError(throwable, apiError)
            }
        })
    }

    /**
     * Behaves like obtainFirebaseEvents: it returns silently on a null context and relays success
     * or error unchanged to an optional callback.
     */
    fun obtainShortLink(context: Context?, input: GqlShortLinkInput, callback: GqlApiCallback<GqlShortLinkOutput>?) {
        if (null == context) return
        val param = createShortLinkParam(context, input)
        val service =
            ServiceGenerator.createService(GqlMiscAPIService::class.java)
                .getShortLink(param)
        service.enqueue(object : GqlApiResponseCallback<GqlShortLinkOutput>(param.query) {
            override fun onSuccess(dataResponse: GqlShortLinkOutput?) {
                callback?.onSuccess(dataResponse)
            }

            override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
                callback?.onError(throwable, apiError)
            }
        })
    }

    /**
     * Sends a fixed input whose actionType is the name of the ENTER_HOME enum constant, nested
     * under the "input" variable.
     */
    private fun createEnterHomeParam(context: Context?): GqlBodyParam {
        // do enter home
        val input = JsonObject()
        input.addProperty("actionType", GqlFirebaseEventsType.ENTER_HOME.name)
        val variables = JsonObject().apply {
            add("input", input)
        }
        val query =
            GqlCacheManager.getInstance().buildQueryWithFragments(
                context,
                GqlEndPoint.MISC,
                GqlFileNameConstant.getFirebaseEventsFile
            )
        return GqlApiUtils.createBodyParams(variables, query)
    }

    /**
     * Serializes the input with a new Gson instance into a JSON tree, so it nests under "input" in
     * the same variable shape used for Firebase events.
     */
    private fun createShortLinkParam(context: Context?, input: GqlShortLinkInput): GqlBodyParam {
        val variables = JsonObject().apply {
            add("input", Gson().toJsonTree(input))
        }
        val query =
            GqlCacheManager.getInstance().buildQueryWithFragments(
                context,
                GqlEndPoint.MISC,
                GqlFileNameConstant.generateShortLinkFile
            )
        return GqlApiUtils.createBodyParams(variables, query)
    }
}
