/*
 * Turns an order lookup result into exactly one callback. A non-null order is written into the
 * caller's bundle, together with the payment method and an active flag, and the bundle goes to
 * successCallback. A null order sends a new Bundle with ERROR_TYPE getOrderFailed to
 * errorCallback. In both cases state.processing is set to false after the callback returns.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import android.os.Bundle
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlOrder
import com.zentevia.asiaplay.cloud.model3.type.GqlOrderStatus
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext

internal class ExecuteOrderFetchedCallback(
    private val state: OMPurchaseState,
    private val successCallback: (Bundle) -> Unit,
    private val bundle: Bundle,
    private val context: OMPaymentContext,
    private val errorCallback: (Bundle) -> Unit
) : Function2<GqlOrder?, GqlBaseErrors?, Unit> {
    override fun invoke(order: GqlOrder?, errors: GqlBaseErrors?) {
        onOrderFetched(order, errors)
    }

    private fun onOrderFetched(order: GqlOrder?, errors: GqlBaseErrors?) {
        if (order != null) {
            // RESULT is true only for ACTIVE; any other status still takes the success path, just
            // with false.
            val isActive = order.status == GqlOrderStatus.ACTIVE
            context.programMedia?.let {
                // Written only when programMedia is non-null, so an earlier PROGRAM_MODEL already
                // in the shared bundle is otherwise left untouched.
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
