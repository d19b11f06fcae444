/*
 * Fetches the order history over GraphQL and delivers it through a LiveData passed in by the
 * caller. obtainOrderSummary loads the payment query text from GqlCacheManager, pairs it with an
 * empty variables object and enqueues the call. The callback then posts either the returned
 * records or an empty list. The same LiveData is returned at once, so observers get a value only
 * when the callback posts it.
 */
package com.zentevia.asiaplay.tv.repository

import androidx.lifecycle.MutableLiveData
import com.zentevia.asiaplay.cloud.ServiceGenerator
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam
import com.zentevia.asiaplay.cloud.apiservice3.GqlPaymentApiService
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlOrderHistory
import com.zentevia.asiaplay.cloud.model3.GqlOrderSummary
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.CPApplication
import com.google.gson.JsonObject

class GqlPaymentRepository : DataRepository {

    /**
     * Service proxy built once in init and reused by every request this instance makes.
     */
    private val paymentApi: GqlPaymentApiService

    companion object {
        private val TAG = GqlPaymentRepository::class.java.simpleName
    }

    init {
        paymentApi = ServiceGenerator.createService(GqlPaymentApiService::class.java)
    }

    fun obtainOrderSummary (liveData: MutableLiveData<List<GqlOrderHistory>>):MutableLiveData<List<GqlOrderHistory>> {

        val queryPayload = GqlCacheManager.getInstance().buildQueryWithFragments(
                CPApplication.getAppContext(),
                GqlEndPoint.PAYMENT,
                GqlFileNameConstant.getOrderSummaryFile
        )
        // The order summary query takes no arguments, so an empty JSON object is sent as its
        // variables.
        val variables = JsonObject()
        val bodyParams = GqlBodyParam.Builder()
                .setQuery(queryPayload)
                .setVariables(variables)
                .build()
        val gqlOrdersSummary = paymentApi.getGqlOrdersSummary(bodyParams )
        gqlOrdersSummary.enqueue(object : GqlApiResponseCallback<GqlOrderSummary>(bodyParams.query) {
            override fun onError(throwable: Throwable?, gqlBaseErrors: GqlBaseErrors?) {

                CPLog.debugValue(TAG, "getGqlOrdersSummary failed., throwable: ${throwable?.message}, statusCode: ${gqlBaseErrors?.code}, errorMessage: ${gqlBaseErrors?.message}, apiError errorCode : ${gqlBaseErrors?.error}")

                // On failure an empty list is posted rather than null, so observers always receive
                // a non-null list, the same as for an account with no orders.
                liveData.postValue(ArrayList())
            }

            override fun onSuccess(dataResponse: GqlOrderSummary?) {
                CPLog.debugValue(TAG,"getGqlOrdersSummary succeeded.")
                // A null response or null records also become an empty list.
                liveData.postValue(dataResponse?.records ?: ArrayList())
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
