/*
 * Creates the FirstMedia order for the chosen price plan and payment method. resolveNext checks
 * that a price plan is selected and that a payment method is present in the input or the context.
 * execute then creates the order; on success it stores the order id in the context and moves on
 * through invokeNext with a direct-charge purchase action. enter clears any earlier order id, and
 * the creatingOrder flag stops a second execute while a request is outstanding.
 */
package com.zentevia.asiaplay.tv.payment3.firstmedia.state

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod
import com.zentevia.asiaplay.cloud.model3.type.GqlPaymentMethodType
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.firstmedia.FirstMediaPaymentAdvancedHelper
import com.zentevia.asiaplay.tv.payment3.firstmedia.FirstMediaPaymentContext
import com.zentevia.asiaplay.tv.payment3.firstmedia.FirstMediaPaymentTransitionTable
import java.util.concurrent.atomic.AtomicBoolean

class FirstMediaOrderCreationState : PaymentState<FirstMediaPaymentContext, FirstMediaPaymentTransitionTable>() {
    /**
     * The flag is true from the start of execute until the create-order listener runs or the
     * method type turns out to be unsupported. The table keeps one instance of this state, so the
     * flag carries across repeated runs.
     */
    val creatingOrder = AtomicBoolean(false)

    override fun resolveNext(
        context: FirstMediaPaymentContext,
        input: Bundle,
        callback: (output: Bundle) -> Unit
    ): PaymentState<FirstMediaPaymentContext, FirstMediaPaymentTransitionTable>? {
        val pricePlans = context.pricePlans
        // Both the plan list and the selected plan are required, and an empty list fails the same
        // way as a null one.
        if (pricePlans.isNullOrEmpty() || context.selectedPricePlan == null) {
            callback(
                Bundle().apply {
                    putString("ERROR_TYPE", "FirstMedia_notFoundAvailablePricePlan")
                })
            return null
        }

        // This passes if either source has a method, and execute copies the input's method into
        // the context when the context has none.
        if (input.getParcelable<GqlPaymentMethod>("PAYMENT_METHOD") == null &&
            context.selectedPaymentMethod == null
        ) {
            callback(
                Bundle().apply {
                    putString("ERROR_TYPE", "FirstMedia_notFoundAvailablePaymentMethod")
                })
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
        // A second execute during an outstanding request returns without invoking either callback.
        if (creatingOrder.get()) {
            return //Prevent order duplication
        }
        creatingOrder.set(true)

        // A method already stored in the context takes precedence over the one in the input
        // bundle.
        if (null == context.selectedPaymentMethod) {
            context.selectedPaymentMethod = input.getParcelable("PAYMENT_METHOD")
        }

        val pricePlanId = context.selectedPricePlan?.id
        val programId = context.programMedia?.programId
        val referenceCode = context.referenceCode
        val paymentMethodId = context.selectedPaymentMethod?.id
        val paymentMethodType = context.getSupportedMethodType()

        // Only the FIRSTMEDIA_GT type creates an order; any other type, including null, clears the
        // flag and reports that no payment method is available.
        when (paymentMethodType) {
            GqlPaymentMethodType.FIRSTMEDIA_GT -> {
                FirstMediaPaymentAdvancedHelper.createOrder2(
                    pricePlanId, programId, referenceCode, paymentMethodId
                ) createOrderListener@{ orderId, errors ->
                    creatingOrder.set(false)
                    // Any returned errors fail the call, even when an order id also came back.
                    if (orderId.isNullOrEmpty() || null != errors) {
                        callback(
                            Bundle().apply {
                                putString("ERROR_TYPE", "FirstMedia_createOrderFailed")
                                putString("ERROR_CODE", errors?.let { APIErrorUtils.parseGqlErrors(it).errorCode })
                            })
                        return@createOrderListener
                    }

                    // The new order id is kept for the purchase and confirmation states.
                    context.orderId = orderId
                    // invokeNext receives a fresh bundle rather than the input, so only
                    // PURCHASE_ACTION is passed on.
                    invokeNext(
                        Bundle().apply {
                            putString("PURCHASE_ACTION", "directCharge")
                        })
                }
            }
            else -> {
                creatingOrder.set(false)
                callback(
                    Bundle().apply {
                        putString("ERROR_TYPE", "FirstMedia_notFoundAvailablePaymentMethod")
                    })
            }
        }
    }

    override fun enter(context: FirstMediaPaymentContext) {
        // Clearing the order id keeps a failed or repeated pass from leaving an old id for the
        // confirmation step to fetch.
        context.orderId = null
    }
}
