/*
 * Creates the IndiHome order for the chosen price plan and payment method, then hands off to the
 * next step. resolveNext requires a non-empty plan list, a selected plan, and a payment method
 * from input or context; otherwise it reports an error and returns null. execute drops repeated
 * calls while a create request is pending. It maps the context's supported method type to OTP or
 * direct charge, calls createOrder2, and on success stores the order id in the context and calls
 * invokeNext with the purchase action and auto-pick flags. enter clears the order id, so each
 * visit starts without a previous order.
 */
package com.zentevia.asiaplay.tv.payment3.indihome.state

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod
import com.zentevia.asiaplay.cloud.model3.type.GqlPaymentMethodType
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentAdvancedHelper
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentContext
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentTransitionTable
import java.util.concurrent.atomic.AtomicBoolean

class IndiHomeOrderCreationState: PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable>() {
    /**
     * This flag is shared by every execute call on this instance. It is set before the request and
     * cleared either in the create callback or on the early return for an unsupported type.
     */
    private val requestInFlight = AtomicBoolean(false)
    override fun resolveNext(context: IndiHomePaymentContext, input: Bundle, callback: (Bundle) -> Unit): PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable>? {

        val pricePlans = context.pricePlans
        val selectedPricePlan = context.selectedPricePlan

        // Unavailable price plan
        if (pricePlans.isNullOrEmpty() || selectedPricePlan == null) {
            Bundle().apply {
                putString(
                    "ERROR_TYPE",
                    "IndiHome_notFoundAvailablePricePlan"
                )
                callback(this)
            }
            return null
        }

        // Unavailable payment method plan
        val selectedMethod = input.getParcelable<GqlPaymentMethod>("PAYMENT_METHOD")
            ?: context.selectedPaymentMethod
        if (selectedMethod == null) {
            Bundle().apply {
                putString(
                    "ERROR_TYPE",
                    "IndiHome_notFoundAvailablePaymentMethod"
                )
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
        // Ignore while a create-order request is pending
        if (requestInFlight.get()) {
            return
        }
        requestInFlight.set(true)

        // This fills the context only when it has no method yet, so a method already in context
        // wins over input here, the reverse of the order used in resolveNext.
        if (context.selectedPaymentMethod == null) {
            context.selectedPaymentMethod = input.getParcelable("PAYMENT_METHOD")
        }

        val pricePlanId = context.selectedPricePlan?.id
        val programId = context.programMedia?.programId
        // The token id is sent to the server in the order's promotion code.
        val otpCallbackUrl = context.tokenId
        val paymentMethodId = context.selectedPaymentMethod?.id
        // The type comes from context.getSupportedMethodType(), not from the selected method:
        // INDIHOME_OTP maps to 1, INDIHOME_DIRECT_CHARGE to 2, and anything else to -1.
        val codeType = when (context.getSupportedMethodType()) {
            GqlPaymentMethodType.INDIHOME_OTP -> CODE_TYPE_OTP
            GqlPaymentMethodType.INDIHOME_DIRECT_CHARGE -> CODE_TYPE_DIRECT
            else -> CODE_TYPE_UNKNOWN
        }

        if (codeType != CODE_TYPE_OTP && codeType != CODE_TYPE_DIRECT) {
            // The flag is cleared before reporting, so a later execute is not ignored.
            requestInFlight.set(false)
            Bundle().apply {
                putString(
                    "ERROR_TYPE",
                    "IndiHome_notFoundAvailablePaymentMethod"
                )
                callback(this)
            }
            return
        }

        IndiHomePaymentAdvancedHelper.createOrder2(pricePlanKey = pricePlanId, programId = programId, promotionCode = otpCallbackUrl, paymentMethodId = paymentMethodId) { orderId, error ->
            requestInFlight.set(false)
            // Any error counts as failure even if an id came back, and a null or empty id without
            // an error also fails.
            if (orderId.isNullOrEmpty() || error != null) {
                Bundle().apply {
                    putString(
                        "ERROR_TYPE",
                        "IndiHome_createOrderFailed"
                    )
                    putString("ERROR_CODE", error?.let { APIErrorUtils.parse(it).code })
                    callback(this)
                }
            } else {
                // The id is stored before invokeNext because the confirmation state reads
                // context.orderId and rejects the payment without it.
                context.orderId = orderId
                Bundle().apply {
                    // codeType was captured before the request: OTP gives "otpInit", and direct
                    // charge gives "directCharge".
                    if (codeType == CODE_TYPE_OTP) {
                        putString(
                            "PURCHASE_ACTION",
                            "otpInit"
                        )
                    } else {
                        putString(
                            "PURCHASE_ACTION",
                            "directCharge"
                        )
                    }
                    // Both auto-pick flags are copied from the incoming input, and a missing key
                    // reads as false.
                    putBoolean(
                        "PRICE_PLAN_IS_AUTO_PICKED",
                        input.getBoolean("PRICE_PLAN_IS_AUTO_PICKED")
                    )
                    putBoolean(
                        "PAYMENT_METHOD_IS_AUTO_PICKED",
                        input.getBoolean("PAYMENT_METHOD_IS_AUTO_PICKED")
                    )
                    invokeNext(this)
                }
            }
        }
    }

    override fun enter(context: IndiHomePaymentContext) {
        context.orderId = null
    }

   companion object {
       private const val CODE_TYPE_UNKNOWN = -1
       private const val CODE_TYPE_OTP = 1
       private const val CODE_TYPE_DIRECT = 2
   }
}
