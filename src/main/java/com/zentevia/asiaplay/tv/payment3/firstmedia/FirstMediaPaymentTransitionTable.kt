/*
 * Defines the FirstMedia payment flow as a fixed list of state transitions. Start leads to the
 * user step, and Forward then moves through the plan, method, order creation, purchase and
 * confirmation steps. Each entry pairs a from-state and an exact condition set with a to-state,
 * and findNextState scans the list in order for the first match. Every state except terminate has
 * a Cancellation entry that leads to terminate, and init also goes to terminate on Backward.
 */
package com.zentevia.asiaplay.tv.payment3.firstmedia

import com.zentevia.asiaplay.tv.payment3.PaymentInitState
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.PaymentTerminateState
import com.zentevia.asiaplay.tv.payment3.PaymentTransition
import com.zentevia.asiaplay.tv.payment3.PaymentTransitionTable
import com.zentevia.asiaplay.tv.payment3.TransitionCondition
import com.zentevia.asiaplay.tv.payment3.firstmedia.state.FirstMediaConfirmationState
import com.zentevia.asiaplay.tv.payment3.firstmedia.state.FirstMediaOrderCreationState
import com.zentevia.asiaplay.tv.payment3.firstmedia.state.FirstMediaPaymentMethodState
import com.zentevia.asiaplay.tv.payment3.firstmedia.state.FirstMediaPaymentPlanState
import com.zentevia.asiaplay.tv.payment3.firstmedia.state.FirstMediaPaymentUserState
import com.zentevia.asiaplay.tv.payment3.firstmedia.state.FirstMediaPurchaseState

class FirstMediaPaymentTransitionTable :
    PaymentTransitionTable<FirstMediaPaymentTransitionTable, FirstMediaPaymentContext> {

    /**
     * These two are created with the table rather than inside the lazy list, so getInitialState
     * and the list entries refer to the same objects.
     */
    val initState = PaymentInitState<FirstMediaPaymentContext, FirstMediaPaymentTransitionTable>()
    val terminateState = PaymentTerminateState<FirstMediaPaymentContext, FirstMediaPaymentTransitionTable>()

    /**
     * The list is built once per table, so each step is a single instance for the life of the
     * table, and any state a step object holds, such as a flag, lasts as long as the table.
     */
    val transitions: List<PaymentTransition<FirstMediaPaymentContext, FirstMediaPaymentTransitionTable>> by lazy {
        mutableListOf<PaymentTransition<FirstMediaPaymentContext, FirstMediaPaymentTransitionTable>>().apply {
            val userState = FirstMediaPaymentUserState()
            val planState = FirstMediaPaymentPlanState()
            val methodState = FirstMediaPaymentMethodState()
            val creationState = FirstMediaOrderCreationState()
            val purchaseState = FirstMediaPurchaseState()
            val confirmationState = FirstMediaConfirmationState()

            add(PaymentTransition.build(initState, setOf(TransitionCondition.Start), userState))

            add(PaymentTransition.build(initState, setOf(TransitionCondition.Backward), terminateState))

            add(PaymentTransition.build(userState, setOf(TransitionCondition.Forward), planState))

            add(PaymentTransition.build(planState, setOf(TransitionCondition.Forward), methodState))
            // SignIn maps the plan step back to itself.
            add(PaymentTransition.build(planState, setOf(TransitionCondition.SignIn), planState))

            add(PaymentTransition.build(methodState, setOf(TransitionCondition.Forward), creationState))
            // Backward from the method step returns to the plan step. User, creation and
            // confirmation have no Backward entry, so Backward from those steps finds no next
            // state.
            add(PaymentTransition.build(methodState, setOf(TransitionCondition.Backward), planState))

            add(PaymentTransition.build(creationState, setOf(TransitionCondition.Forward), purchaseState))

            add(PaymentTransition.build(purchaseState, setOf(TransitionCondition.Forward), confirmationState))
            // Append keeps the flow on the purchase step. Backward from purchase skips order
            // creation and goes straight to the method step.
            add(PaymentTransition.build(purchaseState, setOf(TransitionCondition.Append), purchaseState))
            add(PaymentTransition.build(purchaseState, setOf(TransitionCondition.Backward), methodState))

            add(PaymentTransition.build(initState, setOf(TransitionCondition.Cancellation), terminateState))
            add(PaymentTransition.build(userState, setOf(TransitionCondition.Cancellation), terminateState))
            add(PaymentTransition.build(planState, setOf(TransitionCondition.Cancellation), terminateState))
            add(PaymentTransition.build(methodState, setOf(TransitionCondition.Cancellation), terminateState))
            add(PaymentTransition.build(purchaseState, setOf(TransitionCondition.Cancellation), terminateState))
            add(PaymentTransition.build(creationState, setOf(TransitionCondition.Cancellation), terminateState))
            add(PaymentTransition.build(confirmationState, setOf(TransitionCondition.Cancellation), terminateState))
        }
    }

    override fun findNextState(
        state: PaymentState<FirstMediaPaymentContext, FirstMediaPaymentTransitionTable>,
        conditions: Set<TransitionCondition>
    ): PaymentState<FirstMediaPaymentContext, FirstMediaPaymentTransitionTable>? {
        // A match needs the same from-state and the same condition set, because equal size plus
        // containsAll makes the two sets equal, so any extra condition prevents a match. Example:
        // planState with {Forward} gives methodState, but {Forward, SignIn} gives null because
        // every entry has exactly one condition. When nothing matches, the result is null.
        return transitions.firstOrNull {
            it.fromState == state && it.conditions.size == conditions.size && it.conditions.containsAll(conditions)
        }?.let {
            it.toState
        }
    }

    override fun getInitialState(): PaymentState<FirstMediaPaymentContext, FirstMediaPaymentTransitionTable> {
        return initState
    }
}
