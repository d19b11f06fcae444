/*
 * Handles the result of an order-creation call and picks how to charge the order. A null or empty
 * order id, or any GraphQL error, is reported as "createOrderFailed" and `state.processing` is
 * cleared. Otherwise the id is stored on the shared `OMPaymentContext` and one charge path is
 * chosen, in this order: a zero-price charge with the bound card, a Taiwan invoice carrier step,
 * or an Adyen charge in Singapore or Indonesia. Each path is given a follow-up closure that
 * carries the same callbacks, extras and context. If no path matches,
 * "notFoundAvailablePaymentMethod" is reported.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import android.os.Bundle
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod
import com.zentevia.asiaplay.cloud.model3.GqlTokenizer
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext
import com.zentevia.asiaplay.tv.region.RegionIdentifier
import com.zentevia.asiaplay.tv.utils.DigitalUtils

internal class OMPurchaseStateExecuteClosure1x1(
    private val onFailure: (Bundle) -> Unit,
    private val state: OMPurchaseState,
    private val paymentContext: OMPaymentContext,
    private val tokenizer: GqlTokenizer,
    private val paymentMethod: GqlPaymentMethod,
    private val onResult: (Bundle) -> Unit,
    private val extras: Bundle
) : (String?, GqlBaseErrors?) -> Unit {

    override fun invoke(orderId: String?, gqlBaseErrors: GqlBaseErrors?) {
        // An error fails the order even when a valid id came back. `ERROR_CODE` is null when there
        // is no GraphQL error, for example an empty id with null errors.
        if (orderId.isNullOrEmpty() || gqlBaseErrors != null) {
            val error = Bundle().apply {
                putString("ERROR_TYPE", "createOrderFailed")
                putString("ERROR_CODE", gqlBaseErrors?.let { APIErrorUtils.toApiError(it).code })
            }
            onFailure(error)
            // `onFailure` runs before the processing flag is cleared.
            state.processing.set(false)
            return
        }
        // The id is stored on the shared context before any branch below runs, including the
        // failing `else` branch.
        paymentContext.orderId = orderId
        when {
            // A missing `calculatedPrice` or price counts as 0, so this branch wins. A float
            // near-equality is used rather than `==`. Because this branch is checked first, a free
            // Taiwan order that has an invoice never reaches the invoice step.
            DigitalUtils.isNearlyEqual(paymentContext.calculatedPrice?.calculatedPrice?.price ?: 0f, 0f) -> {
                state.zeroOrderChargeWithBindingCard(orderId, tokenizer.id, OMPurchaseStateExecuteClosure1x1x2(
                    onFailure,
                    state,
                    orderId,
                    onResult,
                    extras,
                    paymentContext
                ))
            }
            RegionIdentifier.isTaiwan() && paymentMethod.transactionInfo?.invoice != null -> {
                val invoice = paymentMethod.transactionInfo?.invoice
                // The `!!` relies on the non-null invoice check in the branch condition.
                state.addInvoiceCarrier(
                    orderId,
                    invoice!!,
                    OMPurchaseStateExecuteClosure1x1x3(
                        onFailure,
                        state,
                        orderId,
                        tokenizer,
                        onResult,
                        extras,
                        paymentContext
                    )
                )
            }
            // Reached only for non-zero prices where the Taiwan invoice branch did not match.
            RegionIdentifier.isSingapore() || RegionIdentifier.isIndonesia() -> {
                state.adyenChargeWithBindingCard(orderId, tokenizer.id, OMPurchaseStateExecuteClosure1x1x4(
                    onFailure,
                    state,
                    orderId,
                    onResult,
                    extras,
                    paymentContext
                ))
            }
            else -> {
                // No matching path: failure is reported and the processing flag is released.
                val errorBundle = Bundle().apply {
                    // Unlike "createOrderFailed", no `ERROR_CODE` is added here.
                    putString("ERROR_TYPE", "notFoundAvailablePaymentMethod")
                }
                onFailure(errorBundle)
                state.processing.set(false)
            }
        }
    }

}
