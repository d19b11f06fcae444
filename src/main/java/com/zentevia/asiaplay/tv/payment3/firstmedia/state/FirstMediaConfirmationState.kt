/*
 * Final step of the FirstMedia flow: resolveNext checks that the context holds an order id and a
 * chosen payment method, and execute fetches that order and reports the outcome. Both methods
 * report problems through callback with an ERROR_TYPE and produce no next state. On success,
 * execute fills the caller's input bundle with the result and returns it through callback;
 * invokeNext is never called.
 */
package com.zentevia.asiaplay.tv.payment3.firstmedia.state

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zentevia.asiaplay.cloud.model3.type.GqlOrderStatus
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import com.zentevia.asiaplay.tv.payment3.PaymentRequirement
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.firstmedia.FirstMediaPaymentAdvancedHelper
import com.zentevia.asiaplay.tv.payment3.firstmedia.FirstMediaPaymentContext
import com.zentevia.asiaplay.tv.payment3.firstmedia.FirstMediaPaymentTransitionTable

class FirstMediaConfirmationState : PaymentState<FirstMediaPaymentContext, FirstMediaPaymentTransitionTable>() {
    override fun resolveNext(
        context: FirstMediaPaymentContext,
        input: Bundle,
        callback: (output: Bundle) -> Unit
    ): PaymentState<FirstMediaPaymentContext, FirstMediaPaymentTransitionTable>? {
        // The order id written by the order creation state is the order reference.
        val referenceCode = context.orderId
        // A null or empty id both count as missing, and returning null means there is no next
        // state.
        if (referenceCode.isNullOrEmpty()) {
            callback(
                Bundle().apply {
                    putString("ERROR_TYPE", "FirstMedia_notFoundOrderId")
                }
            )
            return null
        }

        // The payment method is checked here because execute passes it back to the caller with the
        // order.
        if (context.selectedPaymentMethod == null) {
            callback(
                Bundle().apply {
                    putString("ERROR_TYPE", "FirstMedia_notFoundAvailablePaymentMethod")
                }
            )
            return null
        }

        return this
    }

    override fun execute(
        context: FirstMediaPaymentContext,
        input: Bundle,
        activity: FragmentActivity?,
        invokeNext: (Bundle) -> Unit,
        callback: (Bundle) -> Unit
    ) {
        // When orderId is null nothing happens and neither callback is invoked.
        context.orderId?.let {
            FirstMediaPaymentAdvancedHelper.getOrder2(it) listener@{ order, error ->
                if (null == order) {
                    // ERROR_CODE holds the parsed code from the error, or null when no error was
                    // supplied.
                    callback(
                        Bundle().apply {
                            putString("ERROR_TYPE", "FirstMedia_getOrderFailed")
                            putString("ERROR_CODE", error?.let { APIErrorUtils.parseGqlErrors(it).errorCode }
                            )
                        })
                    return@listener
                }

                // RESULT is true only when the order status is ACTIVE. Any other status is still
                // reported through callback as a normal result, not as an error.
                input.putBoolean("RESULT", order.status == GqlOrderStatus.ACTIVE)
                input.putParcelable("ORDER", order)
                // The same input bundle is written to and handed back, so any keys it already held
                // are kept alongside these.
                input.putParcelable("PAYMENT_METHOD", context.selectedPaymentMethod)
                input.putString("REQUIREMENT", PaymentRequirement.PaymentResultConfirmation.requirement)
                callback(input)
            }
        }
    }

    override fun enter(context: FirstMediaPaymentContext) {
        //Do Nothing
    }
}
