/*
 * Sends the two payment GraphQL requests, activating an order and restoring purchases, and passes
 * each outcome to a caller-supplied callback. For each request, a build method turns the input
 * into a GraphQL body, with the input serialized by Gson as variables and the query text taken
 * from GqlCacheManager. The matching public method then enqueues that body through a
 * GqlPaymentApiService made by ServiceGenerator. The request's query string is handed to
 * GqlApiResponseCallback, and its success or error is relayed to the nested callback interface.
 */
package com.zentevia.asiaplay.tv.payment3

import android.content.Context
import com.zentevia.asiaplay.cloud.ServiceGenerator
import com.zentevia.asiaplay.cloud.apiparam.ActivateOrderInput
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam
import com.zentevia.asiaplay.cloud.apiparam.RestorePurchaseInput
import com.zentevia.asiaplay.cloud.apiservice3.GqlActivateOrderOutput
import com.zentevia.asiaplay.cloud.apiservice3.GqlPaymentApiService
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlRestorePurchaseOutput
import com.zentevia.asiaplay.cloud.utils.GqlApiUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

object PaymentApiHelper {

    /**
     * A null context or input returns at once, so the callback is never invoked and the caller
     * gets no error.
     */
    fun activateOrder(context: Context?, input: ActivateOrderInput?, callback: OrderDataCallback?) {
        if (context == null) {
            return
        }
        if (input == null) {
            return
        }

        val body = buildActivateOrderBody(context, input)
        // If the service hands back no call, the method also returns silently, with no callback.
        val gqlCall = ServiceGenerator.createService(GqlPaymentApiService::class.java).activateOrder(body) ?: return
        val apiName = body.query
        gqlCall.enqueue(object : GqlApiResponseCallback<GqlActivateOrderOutput>(apiName) {
            override fun onSuccess(dataResponse: GqlActivateOrderOutput?) {
                // Either argument may be null, since the response and both of its fields are
                // nullable.
                callback?.onOrderReady(dataResponse?.id, dataResponse?.paymentWebViewRedirectURL)
            }

            override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
                callback?.onError(throwable, apiError)
            }
        })
    }

    fun buildActivateOrderBody(context: Context, activateOrderInput: ActivateOrderInput): GqlBodyParam {
        //variables
        val variables = JsonObject()
        // The whole input object becomes the single GraphQL variable "input".
        variables.add("input", Gson().toJsonTree(activateOrderInput))

        // The query text is assembled from the PAYMENT endpoint's activate-order file together
        // with its fragments.
        return GqlApiUtils.createBodyParams(variables, GqlCacheManager.getInstance()
                .buildQueryWithFragments(context, GqlEndPoint.PAYMENT, GqlFileNameConstant.activateOrderFile))
    }

    fun buildRestorePurchaseBody(context: Context, restorePurchaseInputList: List<RestorePurchaseInput>): GqlBodyParam {
        val jsonArray = JsonArray()
        val variables = JsonObject()

        val gson = Gson()
        for (restorePurchaseInput in restorePurchaseInputList) {
            // Passing RestorePurchaseInput explicitly makes Gson serialize by that declared type.
            jsonArray.add(gson.toJsonTree(restorePurchaseInput, RestorePurchaseInput::class.java))
        }
        // An empty list still produces a request, with "inputs" set to an empty JSON array.
        variables.add("inputs", jsonArray)
        return GqlApiUtils.createBodyParams(variables, GqlCacheManager.getInstance()
                .buildQueryWithFragments(context, GqlEndPoint.PAYMENT, GqlFileNameConstant.restorePurchasesFile))
    }

    fun restorePurchases(context: Context?, input: List<RestorePurchaseInput>?, callback: RestorePurchasesCallback?) {
        if (context == null) {
            return
        }
        // As in activateOrder, a null list ends the call without notifying the callback.
        if (input == null) {
            return
        }

        val body = buildRestorePurchaseBody(context, input)
        val gqlCall = ServiceGenerator.createService(GqlPaymentApiService::class.java).restorePurchases(body)
        gqlCall.enqueue(object : GqlApiResponseCallback<List<GqlRestorePurchaseOutput>>(body.query) {
            override fun onSuccess(dataResponse: List<GqlRestorePurchaseOutput>?) {
                // A null success payload is passed on as an empty list, which the callback takes
                // as a success with nothing returned.
                callback?.onRestorePurchasesResult(dataResponse ?: emptyList())
            }

            override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
                callback?.onError(throwable, apiError)
            }
        })
    }

    interface OrderDataCallback {
        fun onOrderReady(orderId: String?, paymentRedirectURL: String?)
        fun onError(throwable: Throwable?, apiError: GqlBaseErrors?)
    }

    interface RestorePurchasesCallback {
        fun onRestorePurchasesResult(restorePurchaseResultList: List<GqlRestorePurchaseOutput>)
        fun onError(throwable: Throwable?, apiError: GqlBaseErrors?)
    }

}
