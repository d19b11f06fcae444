/*
 * Builds the fixed state graph of the open-market payment flow and answers lookups on it. Each row
 * links one from-state and an exact set of TransitionCondition values to a to-state. The states
 * are created once, on first use of transitions, so later lookups see the same state objects.
 * OMPaymentContext calls getInitialState when starting and findNextState on each proceed.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket

import com.zentevia.asiaplay.tv.payment3.PaymentInitState
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.PaymentTerminateState
import com.zentevia.asiaplay.tv.payment3.PaymentTransition
import com.zentevia.asiaplay.tv.payment3.PaymentTransitionTable
import com.zentevia.asiaplay.tv.payment3.TransitionCondition
import com.zentevia.asiaplay.tv.payment3.openmarket.state.OMConfirmationState
import com.zentevia.asiaplay.tv.payment3.openmarket.state.OMPaymentDirectorState
import com.zentevia.asiaplay.tv.payment3.openmarket.state.OMPaymentMethodState
import com.zentevia.asiaplay.tv.payment3.openmarket.state.OMPaymentPlanState
import com.zentevia.asiaplay.tv.payment3.openmarket.state.OMPaymentUserState
import com.zentevia.asiaplay.tv.payment3.openmarket.state.OMPromotionOptionState
import com.zentevia.asiaplay.tv.payment3.openmarket.state.OMPurchaseState

class OMPaymentTransitionTable : PaymentTransitionTable<OMPaymentTransitionTable, OMPaymentContext> {

    /**
     * Shared by getInitialState and the init rows, so the state the context starts in is the
     * from-state those rows match.
     */
    private val initState: PaymentInitState<OMPaymentContext, OMPaymentTransitionTable> = PaymentInitState()
    private val terminateState: PaymentTerminateState<OMPaymentContext, OMPaymentTransitionTable> = PaymentTerminateState()

    /**
     * Built lazily and only once, so each table owns a single instance of each state.
     */
    val transitions: List<PaymentTransition<OMPaymentContext, OMPaymentTransitionTable>> by lazy {
        val transitions = ArrayList<PaymentTransition<OMPaymentContext, OMPaymentTransitionTable>>()

        val omPaymentUserState = OMPaymentUserState()
        val omPaymentDirectorState = OMPaymentDirectorState()
        val omPaymentPlanState = OMPaymentPlanState()
        val omPaymentMethodState = OMPaymentMethodState()
        val omPromotionOptionState = OMPromotionOptionState()
        val omPurchaseState = OMPurchaseState()
        val omConfirmationState = OMConfirmationState()

        // From init state
        transitions.add(PaymentTransition.build(initState, setOf(TransitionCondition.Start), omPaymentUserState))
        // Backward before the first step ends the flow.
        transitions.add(PaymentTransition.build(initState, setOf(TransitionCondition.Backward), terminateState))

        // From payment user state
        transitions.add(PaymentTransition.build(omPaymentUserState, setOf(TransitionCondition.Forward), omPaymentPlanState))

        // From payment director state
        transitions.add(PaymentTransition.build(omPaymentDirectorState, setOf(TransitionCondition.Forward), omPaymentPlanState))

        // From payment plan state
        transitions.add(PaymentTransition.build(omPaymentPlanState, setOf(TransitionCondition.Forward), omPaymentMethodState))
        // SignIn re-enters the plan state itself, so proceed enters and executes it again.
        transitions.add(PaymentTransition.build(omPaymentPlanState, setOf(TransitionCondition.SignIn), omPaymentPlanState))

        // From payment method state
        transitions.add(PaymentTransition.build(omPaymentMethodState, setOf(TransitionCondition.Forward), omPurchaseState))
        transitions.add(PaymentTransition.build(omPaymentMethodState, setOf(TransitionCondition.Backward), omPaymentPlanState))
        // Option leaves the method state for the director state, whose Forward leads back to the
        // plan state.
        transitions.add(PaymentTransition.build(omPaymentMethodState, setOf(TransitionCondition.Option), omPaymentDirectorState))
        transitions.add(PaymentTransition.build(omPaymentMethodState, setOf(TransitionCondition.Append), omPromotionOptionState))
        // Append keeps the promotion option state looping on itself; Delete returns to the method
        // state.
        transitions.add(PaymentTransition.build(omPromotionOptionState, setOf(TransitionCondition.Append), omPromotionOptionState))
        transitions.add(PaymentTransition.build(omPromotionOptionState, setOf(TransitionCondition.Delete), omPaymentMethodState))

        // From purchase state
        transitions.add(PaymentTransition.build(omPurchaseState, setOf(TransitionCondition.Forward), omConfirmationState))
        transitions.add(PaymentTransition.build(omPurchaseState, setOf(TransitionCondition.Backward), omPaymentMethodState))
        // This two-condition key does not clash with the row above: Backward alone goes to the
        // method state, while Backward with Option goes to the plan state.
        transitions.add(PaymentTransition.build(omPurchaseState, setOf(TransitionCondition.Backward, TransitionCondition.Option), omPaymentPlanState))

        // Cancellation
        transitions.add(PaymentTransition.build(initState, setOf(TransitionCondition.Cancellation), terminateState))
        transitions.add(PaymentTransition.build(omPaymentUserState, setOf(TransitionCondition.Cancellation), terminateState))
        transitions.add(PaymentTransition.build(omPaymentDirectorState, setOf(TransitionCondition.Cancellation), terminateState))
        // Unlike every other cancellation here, cancelling in the plan state goes to the director
        // state rather than to the terminate state.
        transitions.add(PaymentTransition.build(omPaymentPlanState, setOf(TransitionCondition.Cancellation), omPaymentDirectorState))
        transitions.add(PaymentTransition.build(omPaymentMethodState, setOf(TransitionCondition.Cancellation), terminateState))
        transitions.add(PaymentTransition.build(omPurchaseState, setOf(TransitionCondition.Cancellation), terminateState))
        transitions.add(PaymentTransition.build(omPromotionOptionState, setOf(TransitionCondition.Cancellation), terminateState))
        // The confirmation state has no row but Cancellation, so any other condition from it finds
        // no match.
        transitions.add(PaymentTransition.build(omConfirmationState, setOf(TransitionCondition.Cancellation), terminateState))
        transitions
    }

    override fun findNextState(state: PaymentState<OMPaymentContext, OMPaymentTransitionTable>, conditions: Set<TransitionCondition>): PaymentState<OMPaymentContext, OMPaymentTransitionTable>? {
        // Equal size plus containsAll amounts to set equality: {Backward} does not match the
        // {Backward, Option} row. The first matching row in list order wins.
        val nextTransition = transitions.find { it.fromState == state && it.conditions.size == conditions.size && it.conditions.containsAll(conditions) }
        return nextTransition?.toState
    }

    /**
     * Always the same instance, the from-state of the Start, Backward and Cancellation rows.
     */
    override fun getInitialState(): PaymentState<OMPaymentContext, OMPaymentTransitionTable> {
        return initState
    }
}
