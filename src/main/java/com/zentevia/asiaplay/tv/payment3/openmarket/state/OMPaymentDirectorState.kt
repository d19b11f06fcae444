/*
 * Reads FLOW_REDIRECT_TYPE from the input to adjust the context before the flow moves on.
 * "planBackward" reloads the direct-pay toggle and, when the context is available, proceeds with a
 * Cancellation condition instead of continuing. "oneClickToOtherOption" turns user binding off.
 * Both cases reset the redirect type to "normal" so a later pass does not repeat the redirect.
 * Entering the state clears oneClickPayInfo, which OMConfirmationState checks.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.TransitionCondition
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentTransitionTable
import com.zentevia.asiaplay.tv.utils.RecordHelper

class OMPaymentDirectorState : PaymentState<OMPaymentContext, OMPaymentTransitionTable>() {
    override fun execute(
        context: OMPaymentContext,
        input: Bundle,
        activity: FragmentActivity?,
        invokeNext: (Bundle) -> Unit,
        callback: (Bundle) -> Unit
    ) {
        // The toggle is parsed strictly, so only "true" enables binding; a missing entry or text
        // such as "TRUE" yields false.
        input.getString("FLOW_REDIRECT_TYPE")?.let { planId ->
            when(planId) {
                "planBackward" -> {
                    // read the saved credit card direct pay toggle from the client configurations
                    context.supportUserBinding = RecordHelper.getClientConfigurations()
                        ?.componentToggleConfigurationList
                        ?.firstOrNull { it.type == "saved_credit_card_direct_pay" }
                        ?.value
                        ?.toBooleanStrictOrNull() ?: false

                    // trigger cancellation while the context is available
                    input.putString("FLOW_REDIRECT_TYPE", "normal")
                    // When the context is not available, this falls through to invokeNext with the
                    // input already marked "normal".
                    if (context.available) {
                        // Proceeds with an empty Bundle rather than input, and returns so
                        // invokeNext is skipped.
                        context.proceed(setOf(TransitionCondition.Cancellation),
                            Bundle(),
                            callback)
                        return
                    }
                }
                "oneClickToOtherOption" -> {
                    // switch from one click payment back to the normal flow
                    input.putString("FLOW_REDIRECT_TYPE", "normal")
                    context.supportUserBinding = false
                }
                else -> {
                    // do nothing
                }
            }
        }
        invokeNext(input)
    }

    override fun resolveNext(
        context: OMPaymentContext,
        input: Bundle,
        callback: (Bundle) -> Unit
    ): PaymentState<OMPaymentContext, OMPaymentTransitionTable> = this

    override fun enter(context: OMPaymentContext) {
        context.oneClickPayInfo = null
    }
}
