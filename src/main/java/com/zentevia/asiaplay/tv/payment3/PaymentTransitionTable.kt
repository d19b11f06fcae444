/*
 * Declares only the lookup. Implementations decide which transition matches and where the flow
 * starts.
 */
package com.zentevia.asiaplay.tv.payment3

/**
 * A flow's graph of states: from a state and a set of conditions to the next state. Self-typed
 * like PaymentContext, so a table only holds the states of its own flow.
 */
interface PaymentTransitionTable<T : PaymentTransitionTable<T, S>, S : PaymentContext<S, T>> {

    /**
     * Null means no transition leads on from this state under these conditions.
     */
    fun findNextState(state: PaymentState<S, T>, conditions: Set<TransitionCondition>): PaymentState<S, T>?

    fun getInitialState(): PaymentState<S, T>

}
