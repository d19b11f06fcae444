/*
 * Decides how the confirmation step reports a payment outcome, based on whether one-click pay info
 * is set and on the payment method the context resolves. One-click and QR code payments hand the
 * caller's input bundle straight back, tagged with the result-confirmation requirement. Google
 * in-app purchases first fetch the order by id, then report either an error bundle or the order,
 * method, program and success flag. After reporting, a non-active order that has a stored purchase
 * is logged, and each fetched order leaves a Crashlytics line. Results leave only through
 * callback; invokeNext is never called.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.zentevia.asiaplay.cloud.model3.type.GqlOrderStatus
import com.zentevia.asiaplay.cloud.model3.type.GqlPaymentMethodType
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import com.zentevia.asiaplay.commonlib.util.CollectionUtils
import com.zentevia.asiaplay.tv.payment3.GpBillingConnectionManager
import com.zentevia.asiaplay.tv.payment3.PaymentAdvancedHelper
import com.zentevia.asiaplay.tv.payment3.PaymentRequirement
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentTransitionTable
import com.zentevia.asiaplay.tv.utils.RecordHelper
import com.google.gson.JsonObject

/**
 * Final confirmation step of the open-market payment flow; it reports the outcome through callback
 * and never moves to another state, since resolveNext returns this.
 */
class OMConfirmationState : PaymentState<OMPaymentContext, OMPaymentTransitionTable>() {
    override fun execute(
        context: OMPaymentContext,
        input: Bundle,
        activity: FragmentActivity?,
        invokeNext: (Bundle) -> Unit,
        callback: (Bundle) -> Unit
    ) {
        // Keeps the one-click branch and the method branch exclusive; without it, a context
        // holding both one-click info and a QR method would fire callback twice.
        var executeOneClickPay = false
        if (context.oneClickPayInfo != null) {
            executeOneClickPay = true
            input.putString("REQUIREMENT", PaymentRequirement.PaymentResultConfirmation.requirement)
            callback(input)
        }
        if (!executeOneClickPay) {
            context.paymentMethod?.let {
                // return@let only leaves this let, so with no method types no callback is made and
                // the caller gets no result.
                if (it.methodTypes == null) return@let
                val methodType = context.resolveMethodType()
                when(methodType) {
                    GqlPaymentMethodType.QR_CODE -> {
                        input.putString("REQUIREMENT", PaymentRequirement.PaymentResultConfirmation.requirement)
                        callback(input)
                    }
                    GqlPaymentMethodType.GOOGLE_IAP -> {
                        // A missing order id ends the step silently, with no callback.
                        val orderId = context.orderId ?: return@let
                        // The result arrives asynchronously, so callback fires later, from inside
                        // this lambda, not before execute returns.
                        PaymentAdvancedHelper.getOrder2(orderId) { order, errors ->
                            when (order) {
                                null -> {
                                    // A fresh bundle is sent rather than input, so it carries no
                                    // REQUIREMENT; ERROR_CODE is null when no errors list came
                                    // back.
                                    bundleOf(
                                        "ERROR_TYPE" to "transactionFailed",
                                        "ERROR_CODE" to errors?.let { APIErrorUtils.parseGqlErrors(it).code },
                                    ).also {
                                        callback(it)
                                    }
                                }
                                else -> {
                                    // Only ACTIVE counts as success; any other status, or a null
                                    // one, reports RESULT false.
                                    val isTransactionSuccess = order.status == GqlOrderStatus.ACTIVE
                                    // PROGRAM_MODEL is added only when program media is present;
                                    // otherwise input keeps whatever it already had.
                                    context.programMedia
                                        ?.let { info -> bundleOf("PROGRAM_MODEL" to info) }
                                        ?.also { bundle -> input.putAll(bundle) }
                                    bundleOf(
                                        "ORDER" to order,
                                        "PAYMENT_METHOD" to context.paymentMethod,
                                        "RESULT" to isTransactionSuccess,
                                        "REQUIREMENT" to PaymentRequirement.PaymentResultConfirmation.requirement
                                    ).also {
                                        // putAll overwrites any keys in input with the same names,
                                        // so these values win over earlier ones.
                                        input.putAll(it)
                                        callback(input)
                                    }
                                    // Logging runs after callback and any exception is swallowed,
                                    // so a logging failure cannot change or block the reported
                                    // result.
                                    try {
                                        // Logs only the case where a store purchase exists but the
                                        // server order did not become active.
                                        if (context.purchase != null && order.status != GqlOrderStatus.ACTIVE) {
                                            val logData = JsonObject().apply {
                                                addProperty("orderId", context.orderId)
                                                addProperty("pricePlanId", context.selectedPricePlan?.id)
                                                addProperty("programId", context.programMedia?.programId)
                                                addProperty("orderStatus", order.status?.toString())
                                            }
                                            GpBillingConnectionManager().logPurchaseResult(GpBillingConnectionManager.KeyLogActionMessage.CONFIRM_STATE_NOT_EXPECTED_PURCHASED_ORDER_STATUS,
                                                RecordHelper.getUserAccountId(),
                                                context.orderId,
                                                logData.toString(),
                                                CollectionUtils.makeArrayList(context.purchase!!),
                                                null
                                            )
                                        }

                                        val isOrderStatusActive = order.status == GqlOrderStatus.ACTIVE
                                        val message = if (isOrderStatusActive)  "TRANSACTION SUCCESSFUL" else "TRANSACTION FAILED"
                                        GpBillingConnectionManager().recordCrashlyticsLog("OMConfirmationState $message")
                                    } catch (e: Exception) {
                                       // do nothing when errors have occurred
                                    }
                                }
                            }
                        }
                    } else -> {
                        // do nothing for other situations
                    }
                }
            }
        }
    }

    /**
     * Returns itself, so no transition leaves this state through resolveNext.
     */
    override fun resolveNext(
        context: OMPaymentContext,
        input: Bundle,
        callback: (Bundle) -> Unit
    ): PaymentState<OMPaymentContext, OMPaymentTransitionTable> = this

    override fun enter(context: OMPaymentContext) = Unit
}
