/*
 * Defines the IndiHome payment flow as a list of transitions between one shared instance of each
 * state, and answers which state a set of conditions leads to from a given state. Start leads from
 * the initial state to the user state. Forward then runs through plan, method, order creation,
 * purchase and confirmation. Backward, Append, Delete, SignIn and Option steer side paths, and
 * Cancellation leads from each state but the terminate state to termination.
 */
package com.zentevia.asiaplay.tv.payment3.indihome

import com.zentevia.asiaplay.tv.payment3.PaymentInitState
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.PaymentTerminateState
import com.zentevia.asiaplay.tv.payment3.PaymentTransition
import com.zentevia.asiaplay.tv.payment3.PaymentTransitionTable
import com.zentevia.asiaplay.tv.payment3.TransitionCondition
import com.zentevia.asiaplay.tv.payment3.indihome.state.IndiHomeConfirmationState
import com.zentevia.asiaplay.tv.payment3.indihome.state.IndiHomeOrderCreationState
import com.zentevia.asiaplay.tv.payment3.indihome.state.IndiHomePaymentMethodState
import com.zentevia.asiaplay.tv.payment3.indihome.state.IndiHomePaymentPlanState
import com.zentevia.asiaplay.tv.payment3.indihome.state.IndiHomePaymentUserState
import com.zentevia.asiaplay.tv.payment3.indihome.state.IndiHomePromotionOptionState
import com.zentevia.asiaplay.tv.payment3.indihome.state.IndiHomePurchaseState

class IndiHomePaymentTransitionTable: PaymentTransitionTable<IndiHomePaymentTransitionTable, IndiHomePaymentContext> {
    /**
     * One instance each, so findNextState can match on reference; every transition must share these
     * objects.
     */
    private val initState = PaymentInitState<IndiHomePaymentContext, IndiHomePaymentTransitionTable>()
    private val terminateState = PaymentTerminateState<IndiHomePaymentContext, IndiHomePaymentTransitionTable>()

    /**
     * Built on first access, so these states are created once per table; transitions link through
     * these shared instances, since findNextState compares fromState with the current state.
     */
    val transitions: List<PaymentTransition<IndiHomePaymentContext, IndiHomePaymentTransitionTable>> by lazy {
        val transitionList = mutableListOf<PaymentTransition<IndiHomePaymentContext, IndiHomePaymentTransitionTable>>()

        val userState = IndiHomePaymentUserState()
        val planState = IndiHomePaymentPlanState()
        val methodState = IndiHomePaymentMethodState()
        val promotionState = IndiHomePromotionOptionState()
        val orderCreationState = IndiHomeOrderCreationState()
        val purchaseState = IndiHomePurchaseState()
        val confirmationState = IndiHomeConfirmationState()

        transitionList.apply {
            add(PaymentTransition.build(initState, setOf(TransitionCondition.Start), userState))
            // Backward from the initial state goes straight to termination.
            add(PaymentTransition.build(initState, setOf(TransitionCondition.Backward), terminateState))

            add(PaymentTransition.build(userState, setOf(TransitionCondition.Forward), planState))

            add(PaymentTransition.build(planState, setOf(TransitionCondition.Forward), methodState))
            // SignIn loops back to plan selection.
            add(PaymentTransition.build(planState, setOf(TransitionCondition.SignIn), planState))

            add(PaymentTransition.build(methodState, setOf(TransitionCondition.Forward), orderCreationState))
            add(PaymentTransition.build(methodState, setOf(TransitionCondition.Backward), planState))
            // Append from method selection opens promotion options, which can repeat Append or
            // return with Delete.
            add(PaymentTransition.build(methodState, setOf(TransitionCondition.Append), promotionState))

            add(PaymentTransition.build(promotionState, setOf(TransitionCondition.Append), promotionState))
            add(PaymentTransition.build(promotionState, setOf(TransitionCondition.Delete), methodState))

            // Order creation has only Forward and Cancellation, so any other condition there makes
            // findNextState return null.
            add(PaymentTransition.build(orderCreationState, setOf(TransitionCondition.Forward), purchaseState))

            add(PaymentTransition.build(purchaseState, setOf(TransitionCondition.Forward), confirmationState))
            add(PaymentTransition.build(purchaseState, setOf(TransitionCondition.Append), purchaseState))
            add(PaymentTransition.build(purchaseState, setOf(TransitionCondition.Backward), methodState))
            // Backward plus Option returns to plan selection, while Backward alone returns to
            // method selection; findNextState tells them apart by set size.
            add(PaymentTransition.build(purchaseState, setOf(TransitionCondition.Backward, TransitionCondition.Option), planState))

            // Every state except terminateState has a Cancellation entry; confirmationState has no
            // other, so Forward from confirmation finds nothing.
            add(PaymentTransition.build(initState, setOf(TransitionCondition.Cancellation), terminateState))
            add(PaymentTransition.build(userState, setOf(TransitionCondition.Cancellation), terminateState))
            add(PaymentTransition.build(planState, setOf(TransitionCondition.Cancellation), terminateState))
            add(PaymentTransition.build(methodState, setOf(TransitionCondition.Cancellation), terminateState))
            add(PaymentTransition.build(purchaseState, setOf(TransitionCondition.Cancellation), terminateState))
            add(PaymentTransition.build(orderCreationState, setOf(TransitionCondition.Cancellation), terminateState))
            add(PaymentTransition.build(promotionState, setOf(TransitionCondition.Cancellation), terminateState))
            add(PaymentTransition.build(confirmationState, setOf(TransitionCondition.Cancellation), terminateState))
        }

        transitionList
    }

    /**
     * Scans in list order and returns the first match. Equal size plus containsAll means the two
     * sets are equal, so {Backward} from purchaseState gives methodState while {Backward, Option}
     * gives planState. A larger set such as {Forward, Append} matches nothing and yields null, as
     * does an empty set.
     */
    override fun findNextState(
        state: PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable>,
        conditions: Set<TransitionCondition>
    ): PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable>? {
        for (transition: PaymentTransition<IndiHomePaymentContext, IndiHomePaymentTransitionTable> in transitions) {
            // Compared with ==, which is identity when the state classes do not override equals.
            if (transition.fromState == state
                && transition.conditions.size == conditions.size
                && transition.conditions.containsAll(conditions) ) {
                return transition.toState
            }
        }
        return null
    }

    /**
     * This is the same initState instance that the Start, Backward and Cancellation transitions
     * start from, so a context set to it can find them.
     */
    override fun getInitialState(): PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable> = initState

}
