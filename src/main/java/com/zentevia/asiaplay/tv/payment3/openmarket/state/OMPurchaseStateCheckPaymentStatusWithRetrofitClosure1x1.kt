/*
 * Examines each fetched order and calls function only when the order is ACTIVE. The call gets a
 * new Bundle holding RESULT true, the order and the context's payment method.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import android.os.Bundle
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlOrder
import com.zentevia.asiaplay.cloud.model3.type.GqlOrderStatus
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext

internal class OMPurchaseStateCheckPaymentStatusWithRetrofitClosure1x1(
    private val context: OMPaymentContext,
    private val function: (Bundle) -> Unit
) : Function2<GqlOrder?, GqlBaseErrors?, Unit> {
    override fun invoke(order: GqlOrder?, errors: GqlBaseErrors?) {
        notifyActiveOrder(order, errors)
    }

    // Reports only orders that have become active.
    private fun notifyActiveOrder(order: GqlOrder?, errors: GqlBaseErrors?) {
        // A null order or any non-active status returns without any callback; errors is never
        // read, and no processing flag is touched here.
        if (order == null || order.status != GqlOrderStatus.ACTIVE) return

        val bundle = Bundle().apply {
            putBoolean("RESULT", true)
            putParcelable("ORDER", order)
            putParcelable("PAYMENT_METHOD", context.paymentMethod)
        }
        function(bundle)
    }
}
