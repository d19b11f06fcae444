/*
 * Confirms an IndiHome payment by fetching the order that was created earlier and reporting
 * whether it has become active. resolveNext checks that the context holds a non-empty order id and
 * a selected payment method. When either is missing it sends an error bundle through the callback
 * and returns null; otherwise it returns this state. execute then fetches the order by that id and
 * reports the result, or an error bundle carrying a parsed code when no order comes back. enter
 * does nothing, so no context fields are reset on arrival here.
 */
package com.zentevia.asiaplay.tv.payment3.indihome.state

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zentevia.asiaplay.cloud.model3.type.GqlOrderStatus
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import com.zentevia.asiaplay.tv.payment3.PaymentRequirement
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentAdvancedHelper
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentContext
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentTransitionTable

class IndiHomeConfirmationState : PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable>() {
    override fun resolveNext(
        context: IndiHomePaymentContext,
        input: Bundle,
        callback: (Bundle) -> Unit
    ): PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable>? {
        val orderId = context.orderId
        // An empty string is rejected the same way as null, so "" also yields
        // IndiHome_notFoundOrderId.
        if (orderId.isNullOrEmpty()) {
            Bundle().apply {
                putString("ERROR_TYPE", "IndiHome_notFoundOrderId")
                callback(this)
            }
            return null
        }

        if (context.selectedPaymentMethod == null) {
            Bundle().apply {
                putString("ERROR_TYPE", "IndiHome_notFoundAvailablePaymentMethod")
                callback(this)
            }
            return null
        }

        // State can transfer
        return this
    }

    override fun execute(
        context: IndiHomePaymentContext,
        input: Bundle,
        activity: FragmentActivity?,
        invokeNext: (Bundle) -> Unit,
        callback: (Bundle) -> Unit
    ) {
        // With a null order id nothing runs and no callback fires; resolveNext is what rejects that
        // case first.
        context.orderId?.let {
            IndiHomePaymentAdvancedHelper.getOrder2(orderId = it) { order, error ->
                if (order != null) {
                    // 1. Notify payment state
                    input.apply {
                        // RESULT is true only for ACTIVE; any other status is still reported as a
                        // normal result with false, not as an error.
                        putBoolean(
                            "RESULT",
                            order.status == GqlOrderStatus.ACTIVE
                        )
                        putParcelable("ORDER", order)
                        putParcelable(
                            "PAYMENT_METHOD",
                            context.selectedPaymentMethod
                        )
                        putString(
                            "REQUIREMENT",
                            PaymentRequirement.PaymentResultConfirmation.requirement
                        )
                        callback(this)
                    }
                } else {
                    // 1. Notify error
                    Bundle().apply {
                        putString(
                            "ERROR_TYPE",
                            "IndiHome_getOrderFailed"
                        )
                        // ERROR_CODE is null when the helper returns neither an order nor an
                        // error.
                        putString("ERROR_CODE", error?.let {
							APIErrorUtils.parse(it).code
						})
                        callback(this)
                    }
                }
            }
        }
    }

    override fun enter(context: IndiHomePaymentContext) {
    }

}
