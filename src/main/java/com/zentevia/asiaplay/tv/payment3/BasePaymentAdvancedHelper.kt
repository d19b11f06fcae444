/*
 * Sends two GraphQL payment requests: one creates an order and one fetches an order by id. Each
 * builds a variables JSON object, loads the query text with fragments for the PAYMENT endpoint,
 * wraps both in a body param and enqueues the call. Results reach the caller only through the
 * responder lambda, which gets either a value with a null error or null with the error. The two
 * methods share no state and can be called in any order.
 */
package com.zentevia.asiaplay.tv.payment3

import com.zentevia.asiaplay.cloud.ServiceGenerator
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam
import com.zentevia.asiaplay.cloud.apiservice3.GqlPaymentApiService
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant
import com.zentevia.asiaplay.cloud.model3.CreateOrderInput
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlCreateOrderOutput
import com.zentevia.asiaplay.cloud.model3.GqlOrder
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.CPApplication
import com.google.gson.Gson
import com.google.gson.JsonObject

abstract class BasePaymentAdvancedHelper {

    fun createOrder2(pricePlanKey: String?, programId: String?, promotionCode: String?, paymentMethodId: String?,
                     responder: (String?, GqlBaseErrors?) -> Unit) {
        // Null arguments are allowed; Gson's default serializer leaves null fields out of the
        // "input" object instead of sending them as null.
        val input = CreateOrderInput()
        input.pricePlanKey = pricePlanKey
        input.programId = programId
        input.promotionCode = promotionCode
        input.paymentMethodId = paymentMethodId
        // This is the only field of the input that the caller cannot supply; it always comes from
        // the running application's context.
        input.iapPackageName = CPApplication.getAppContext().packageName

        val variables = JsonObject()
        variables.add("input", Gson().toJsonTree(input))

        val query = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(),
            GqlEndPoint.PAYMENT, GqlFileNameConstant.createOrderFile)

        val gqlBodyParam: GqlBodyParam = GqlBodyParam.Builder()
            .setQuery(query)
            .setVariables(variables)
            .build()
        // The method returns after enqueueing, so callers must not expect the order id
        // synchronously.
        val call = ServiceGenerator.createService(GqlPaymentApiService::class.java).createOrder(gqlBodyParam)

        call.enqueue(object : GqlApiResponseCallback<GqlCreateOrderOutput>(gqlBodyParam.query) {
            override fun onSuccess(output: GqlCreateOrderOutput?) {
                CPLog.debugValue(
                    PaymentAdvancedHelper::class.java.simpleName, "createOrder succeed, planKey: $pricePlanKey, videoId: $programId"
                )
                // A success with a null body still calls the responder with two nulls, so callers
                // must handle a missing id without an error.
                responder(output?.id, null)
            }

            override fun onError(throwable: Throwable?, error: GqlBaseErrors?) {
                CPLog.debugValue(
                    PaymentAdvancedHelper::class.java.simpleName,
                    "createOrder failed, planKey: $pricePlanKey, programId: $programId, throwable: ${throwable?.message}, statusCode: ${error?.code}, errorMessage: ${error?.message}, apiError errorCode :${error?.error}"
                )
                // The throwable is only logged; if the failure carried no GraphQL error, the
                // responder receives null for both values.
                responder(null, error)
            }
        })
    }


    fun getOrder2(orderId: String, responder: (GqlOrder?, GqlBaseErrors?) -> Unit) {
        val variables = JsonObject()
        // The order id goes in as the "id" variable that the getOrder query file reads.
        variables.addProperty("id", orderId)

        val query = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(),
            GqlEndPoint.PAYMENT, GqlFileNameConstant.getOrderFile)

        val gqlBodyParam: GqlBodyParam = GqlBodyParam.Builder()
            .setQuery(query)
            .setVariables(variables)
            .build()
        val call = ServiceGenerator.createService(GqlPaymentApiService::class.java).getOrder(gqlBodyParam)

        call.enqueue(object : GqlApiResponseCallback<GqlOrder>(gqlBodyParam.query) {
            override fun onSuccess(order: GqlOrder?) {
                CPLog.debugValue(
                    PaymentAdvancedHelper::class.java.simpleName, "getOrder succeed, orderId: $orderId"
                )
                // As with order creation, a null order with a null error can reach the responder
                // here.
                responder(order, null)
            }

            override fun onError(throwable: Throwable?, error: GqlBaseErrors?) {
                CPLog.debugValue(
                    PaymentAdvancedHelper::class.java.simpleName,
                    "getOrder failed, orderId: $orderId, throwable: ${throwable?.message}, statusCode: ${error?.code}, errorMessage: ${error?.message}, apiError errorCode :${error?.error}"
                )
                // Transport failures without an error body reach the caller as two nulls.
                responder(null, error)
            }
        })
    }
}
