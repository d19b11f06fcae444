/*
 * Base for a payment flow driver that holds its transition table and current state; subclasses
 * start, advance by conditions, and terminate the flow.
 */
package com.zentevia.asiaplay.tv.payment3

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

abstract class PaymentContext<S: PaymentContext<S, T>, T: PaymentTransitionTable<T, S>>(val transitionTable: T) {

    /**
     * Must be assigned before it is read; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var state: PaymentState<S, T>

    abstract fun start(activity: FragmentActivity?, input: Bundle, callback: (output: Bundle) -> Unit)

    abstract fun proceed(conditions: Set<TransitionCondition>, input: Bundle, callback: (output: Bundle) -> Unit)

    abstract fun terminate()

}
