/*
 * Handles the first charge result on the path that goes straight to an order lookup. Failure
 * reports a new chargeFailed Bundle, with error?.code as ERROR_CODE, and clears state.processing.
 * Success calls PaymentAdvancedHelper.getOrder2 with orderId, and ExecuteOrderFetchedCallback
 * reports the order through the shared bundle and clears the flag.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import android.os.Bundle
import com.zentevia.asiaplay.cloud.model.APIError
import com.zentevia.asiaplay.tv.payment3.PaymentAdvancedHelper
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext

internal class OMPurchaseStateExecuteClosure1x1x2(
    private val errorCallback: (Bundle) -> Unit,
    private val state: OMPurchaseState,
    private val orderId: String,
    private val successCallback: (Bundle) -> Unit,
    private val bundle: Bundle,
    private val context: OMPaymentContext,
) : Function2<Boolean, APIError?, Unit> {
    override fun invoke(p1: Boolean, p2: APIError?) {
        onChargeResult(p1, p2)
    }

    private fun onChargeResult(result: Boolean, error: APIError?) {
        if (!result) {
            val errorBundle = Bundle().apply {
                putString("ERROR_TYPE", "chargeFailed")
                putString("ERROR_CODE", error?.code)
            }
            errorCallback(errorBundle)
            // The early return after clearing the flag keeps getOrder2 from running after a failed
            // charge.
            state.processing.set(false)
            return
        }

        PaymentAdvancedHelper.getOrder2(
            orderId,
            ExecuteOrderFetchedCallback(state, successCallback, bundle, context, errorCallback)
        )
    }
}
