/*
 * A payment state for the promotion-option step that keeps no data of its own. Its enter changes
 * nothing in OMPaymentContext, and its resolveNext returns null instead of a following state.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentTransitionTable

class OMPromotionOptionState : PaymentState<OMPaymentContext, OMPaymentTransitionTable>() {
    override fun enter(context: OMPaymentContext) {
    }

    override fun resolveNext(
        context: OMPaymentContext,
        input: Bundle,
        callback: (Bundle) -> Unit
    ): PaymentState<OMPaymentContext, OMPaymentTransitionTable>? {
        // Returns null, unlike the plan and user states, which return themselves.
        return null
    }

    override fun execute(
        context: OMPaymentContext,
        input: Bundle,
        activity: FragmentActivity?,
        invokeNext: (Bundle) -> Unit,
        callback: (Bundle) -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
