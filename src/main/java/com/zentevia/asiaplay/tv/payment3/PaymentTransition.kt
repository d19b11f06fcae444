/*
 * Describes one edge of a payment flow: from which state, under which conditions, to which state.
 * build wraps the three given values in an anonymous object whose properties cannot be reassigned.
 */
package com.zentevia.asiaplay.tv.payment3

interface PaymentTransition<PC : PaymentContext<PC, PT>, PT : PaymentTransitionTable<PT, PC>> {

    val fromState: PaymentState<PC, PT>
    val conditions: Set<TransitionCondition>
    val toState: PaymentState<PC, PT>

    companion object {

        fun <PC : PaymentContext<PC, PT>, PT : PaymentTransitionTable<PT, PC>> build(
                fromState: PaymentState<PC, PT>,
                conditions: Set<TransitionCondition>,
                toState: PaymentState<PC, PT>) : PaymentTransition<PC, PT> {

            return object : PaymentTransition<PC, PT> {
                override val fromState: PaymentState<PC, PT> = fromState
                /**
                 * The set is kept by reference, so later changes to a mutable set passed in show
                 * up here.
                 */
                override val conditions: Set<TransitionCondition> = conditions
                override val toState: PaymentState<PC, PT> = toState
            }
        }
    }

}
