/*
 * Processes a charge result on the fallback path. Failure builds a chargeFailed Bundle carrying
 * error?.code, passes it to errorCallback and clears state.processing. Success fetches the order
 * via PaymentAdvancedHelper.getOrder2, and ExecuteOrderFetchedFallbackCallback finishes the run.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import android.os.Bundle
import com.zentevia.asiaplay.cloud.model.APIError
import com.zentevia.asiaplay.tv.payment3.PaymentAdvancedHelper
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext

internal class OMPurchaseStateExecuteClosure1x1x4(
    private val errorCallback: (Bundle) -> Unit,
    private val state: OMPurchaseState,
    private val orderId: String,
    private val successCallback: (Bundle) -> Unit,
    private val bundle: Bundle,
    private val context: OMPaymentContext
) : Function2<Boolean, APIError?, Unit> {
    override fun invoke(p1: Boolean, p2: APIError?) {
        onFallbackChargeResult(p1, p2)
    }

    private fun onFallbackChargeResult(result: Boolean, error: APIError?) {
        if (!result) {
            val errorBundle = Bundle().apply {
                putString("ERROR_TYPE", "chargeFailed")
                putString("ERROR_CODE", error?.code)
            }
            errorCallback(errorBundle)
            state.processing.set(false)
            // Returning here means the order lookup runs only after a successful charge, and the
            // flag is never cleared twice on the failure path.
            return
        }

        PaymentAdvancedHelper.getOrder2(
            orderId,
            ExecuteOrderFetchedFallbackCallback(state, successCallback, bundle, context, errorCallback)
        )
    }
}
