/*
 * Ends the fallback charge path started by OMPurchaseStateExecuteClosure1x1x4. When an order comes
 * back, its ACTIVE check, the order itself, the payment method and any program media are added to
 * the bundle passed in, and the bundle goes to successCallback. Without an order, errorCallback
 * gets a fresh Bundle with getOrderFailed. The processing flag is reset afterwards on both
 * branches.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import android.os.Bundle
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlOrder
import com.zentevia.asiaplay.cloud.model3.type.GqlOrderStatus
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext

internal class ExecuteOrderFetchedFallbackCallback(
    private val state: OMPurchaseState,
    private val successCallback: (Bundle) -> Unit,
    private val bundle: Bundle,
    private val context: OMPaymentContext,
    private val errorCallback: (Bundle) -> Unit
) : Function2<GqlOrder?, GqlBaseErrors?, Unit> {
    override fun invoke(order: GqlOrder?, errors: GqlBaseErrors?) {
        onOrderFetchedFallback(order, errors)
    }

    private fun onOrderFetchedFallback(order: GqlOrder?, errors: GqlBaseErrors?) {
        if (order != null) {
            // For example, a PENDING or CANCELLED order would still go to successCallback, but
            // with RESULT false.
            val isActive = order.status == GqlOrderStatus.ACTIVE
            context.programMedia?.let {
                // Skipped when programMedia is null, leaving any existing PROGRAM_MODEL value in
                // the bundle.
                bundle.putParcelable("PROGRAM_MODEL", it)
            }
            bundle.putParcelable("ORDER", order)
            bundle.putParcelable("PAYMENT_METHOD", context.paymentMethod)
            bundle.putBoolean("RESULT", isActive)

            successCallback(bundle)
        } else {
            val errorBundle = Bundle().apply {
                putString("ERROR_TYPE", "getOrderFailed")
                putString(
                    "ERROR_CODE",
                    if (errors != null) APIErrorUtils.fromGqlErrors(errors).errorCode else null
                )
            }
            errorCallback(errorBundle)
        }

        state.processing.set(false)
    }
}
