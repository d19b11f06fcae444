/*
 * Base for one step of a payment flow. Subclasses define enter, execute and resolveNext. In
 * execute, a step either forwards a bundle through invokeNext or reports one through callback.
 */
package com.zentevia.asiaplay.tv.payment3

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

abstract class PaymentState<PC : PaymentContext<PC, PT>, PT : PaymentTransitionTable<PT, PC>> {

    var conditions: MutableSet<TransitionCondition>? = null

    abstract fun enter(context: PC)

    abstract fun execute(context: PC, input: Bundle, activity: FragmentActivity?,
                         invokeNext: (output: Bundle) -> Unit, callback: (output: Bundle) -> Unit)

    abstract fun resolveNext(context: PC, input: Bundle, callback: (output: Bundle) -> Unit): PaymentState<PC, PT>?

    open fun clearConditions() {
        // Emptying the set before dropping it also clears it for anyone else holding the same set.
        conditions?.clear()
        conditions = null
    }

}
