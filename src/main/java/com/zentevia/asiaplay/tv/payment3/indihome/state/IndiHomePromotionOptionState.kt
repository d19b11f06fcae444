/*
 * Defines the promotion-option state of the IndiHome payment flow, built on the same enter,
 * execute and resolveNext hooks as its sibling states. Unlike those siblings, which return
 * themselves from resolveNext, this one returns null, so a caller receives no state from it.
 */
package com.zentevia.asiaplay.tv.payment3.indihome.state

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentContext
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentTransitionTable

/**
 * Placeholder state: enter does nothing, and execute throws NotImplementedError if it is ever run.
 */
class IndiHomePromotionOptionState : PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable>() {
    override fun enter(context: IndiHomePaymentContext) {
    }

    override fun execute(context: IndiHomePaymentContext, input: Bundle, activity: FragmentActivity?, invokeNext: (Bundle) -> Unit, callback: (Bundle) -> Unit) {
        TODO("Not yet implemented")
    }

    override fun resolveNext(context: IndiHomePaymentContext, input: Bundle, callback: (Bundle) -> Unit): PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable>? {
        return null
    }
}
