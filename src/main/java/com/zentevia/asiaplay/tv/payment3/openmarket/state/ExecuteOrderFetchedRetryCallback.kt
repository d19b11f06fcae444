/*
 * Handles the order lookup that ExecuteChargeRetryCallback starts after a successful second
 * charge. A found order fills the shared bundle with the order, the payment method, RESULT as
 * status == ACTIVE and, if present, the program media, and then calls successCallback. A missing
 * order produces a separate getOrderFailed Bundle for errorCallback. Clearing state.processing
 * comes last and runs on both paths.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import android.os.Bundle
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlOrder
import com.zentevia.asiaplay.cloud.model3.type.GqlOrderStatus
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext

internal class ExecuteOrderFetchedRetryCallback(
    private val state: OMPurchaseState,
    private val successCallback: (Bundle) -> Unit,
    private val bundle: Bundle,
    private val context: OMPaymentContext,
    private val errorCallback: (Bundle) -> Unit
) : Function2<GqlOrder?, GqlBaseErrors?, Unit> {
    override fun invoke(order: GqlOrder?, errors: GqlBaseErrors?) {
        onOrderFetchedRetry(order, errors)
    }

    private fun onOrderFetchedRetry(order: GqlOrder?, errors: GqlBaseErrors?) {
        if (order != null) {
            val isActive = order.status == GqlOrderStatus.ACTIVE
            context.programMedia?.let {
                // The bundle is the caller's own instance, so keys added here, and any keys it
                // already held, reach successCallback together.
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
