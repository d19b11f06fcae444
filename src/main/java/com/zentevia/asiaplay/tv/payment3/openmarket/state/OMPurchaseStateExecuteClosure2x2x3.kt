/*
 * Handles an order-creation result in the same way as the other order closures, but on failure it
 * also clears `state.processing` and calls `state.navigateBack`. On success it stores the order id
 * on the shared context and hands control to `state.queryPurchaseByOrder`, together with the
 * activity and both callbacks.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext

internal class OMPurchaseStateExecuteClosure2x2x3(
    private val onFailure: (Bundle) -> Unit,
    private val state: OMPurchaseState,
    private val paymentContext: OMPaymentContext,
    private val extras: Bundle,
    private val activity: FragmentActivity?,
    private val onResult: (Bundle) -> Unit,
) : (String?, GqlBaseErrors?) -> Unit {

    override fun invoke(orderId: String?, gqlBaseErrors: GqlBaseErrors?) {
        if (orderId.isNullOrEmpty() || gqlBaseErrors != null) {
            val error = Bundle().apply {
                putString("ERROR_TYPE", "createOrderFailed")
                putString("ERROR_CODE", gqlBaseErrors?.let { APIErrorUtils.toApiError(it).code })
            }
            onFailure(error)
            state.processing.set(false)
            // This runs after `onFailure` has already been called and processing cleared, and
            // `onFailure` is passed along again.
            state.navigateBack(paymentContext, extras, onFailure)
            return
        }
        paymentContext.orderId = orderId
        state.queryPurchaseByOrder(paymentContext, extras, activity, onResult, onFailure)
    }

}
