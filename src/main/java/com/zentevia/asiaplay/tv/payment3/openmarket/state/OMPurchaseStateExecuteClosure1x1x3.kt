/*
 * Handles a first charge result on the tokenizer path. Failure sends errorCallback a chargeFailed
 * Bundle and clears state.processing. Success makes a second charge through
 * state.allPayChargeWithBindingCard with tokenizer.id. The chain therefore runs first charge,
 * binding-card charge, order lookup, and then success or error.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import android.os.Bundle
import com.zentevia.asiaplay.cloud.model.APIError
import com.zentevia.asiaplay.cloud.model3.GqlTokenizer
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext

internal class OMPurchaseStateExecuteClosure1x1x3(
    private val errorCallback: (Bundle) -> Unit,
    private val state: OMPurchaseState,
    private val orderId: String,
    private val tokenizer: GqlTokenizer,
    private val successCallback: (Bundle) -> Unit,
    private val bundle: Bundle,
    private val context: OMPaymentContext
) : Function2<Boolean, APIError?, Unit> {
    override fun invoke(p1: Boolean, p2: APIError?) {
        onTokenizedChargeResult(p1, p2)
    }

    private fun onTokenizedChargeResult(result: Boolean, error: APIError?) {
        if (!result) {
            val errorBundle = Bundle().apply {
                putString("ERROR_TYPE", "chargeFailed")
                putString("ERROR_CODE", error?.code)
            }
            errorCallback(errorBundle)
            state.processing.set(false)
            return
        }

        // All callbacks, the orderId and the shared bundle are passed on unchanged, so the later
        // steps report to the same listeners and clear the same processing flag.
        state.allPayChargeWithBindingCard(orderId, tokenizer.id, ExecuteChargeRetryCallback(errorCallback, state, orderId, successCallback, bundle, context))
    }
}
