/*
 * Receives the success flag and error of a charge call: failure sends a new Bundle with ERROR_TYPE
 * chargeFailed to errorCallback and clears state.processing. Success looks up the order by
 * orderId, and ExecuteOrderFetchedRetryCallback then reports it using the same bundle, context and
 * callbacks.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import android.os.Bundle
import com.zentevia.asiaplay.cloud.model.APIError
import com.zentevia.asiaplay.tv.payment3.PaymentAdvancedHelper
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext

internal class ExecuteChargeRetryCallback(
    private val errorCallback: (Bundle) -> Unit,
    private val state: OMPurchaseState,
    private val orderId: String,
    private val successCallback: (Bundle) -> Unit,
    private val bundle: Bundle,
    private val context: OMPaymentContext
) : Function2<Boolean, APIError?, Unit> {
    override fun invoke(p1: Boolean, p2: APIError?) {
        onChargeResultRetry(p1, p2)
    }

    private fun onChargeResultRetry(result: Boolean, error: APIError?) {
        if (!result) {
            val errorBundle = Bundle().apply {
                putString("ERROR_TYPE", "chargeFailed")
                putString("ERROR_CODE", error?.code)
            }
            errorCallback(errorBundle)
            // Cleared here only on failure; on success the order-fetch callback clears it, so the
            // flag stays set until the order lookup answers.
            state.processing.set(false)
            return
        }

        PaymentAdvancedHelper.getOrder2(
            orderId,
            ExecuteOrderFetchedRetryCallback(state, successCallback, bundle, context, errorCallback)
        )
    }
}
