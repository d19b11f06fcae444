/*
 * A fixed set of singleton condition tokens, passed to a payment context's proceed to pick the
 * next state from its transition table.
 */
package com.zentevia.asiaplay.tv.payment3

sealed class TransitionCondition {
    object Start : TransitionCondition()

    object Forward : TransitionCondition()

    object Backward : TransitionCondition()

    object Cancellation : TransitionCondition()

    object SignIn : TransitionCondition()

    object Append : TransitionCondition()

    object Delete : TransitionCondition()

    object Option : TransitionCondition()
}
