/*
 * Opening step of a payment flow: it does nothing on entry and forwards its input straight to the
 * next step.
 */
package com.zentevia.asiaplay.tv.payment3

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

open class PaymentInitState<PC : PaymentContext<PC, PT>, PT : PaymentTransitionTable<PT, PC>>
    : PaymentState<PC, PT>()
{

    override fun execute(
        context: PC,
        input: Bundle,
        activity: FragmentActivity?,
        invokeNext: (output: Bundle) -> Unit,
        callback: (output: Bundle) -> Unit
    ) {
        // hand the input on to the next state without terminating
        input.putBoolean("TERMINATE", false)
        // The caller's bundle is changed in place and passed on; callback is never called here.
        invokeNext.invoke(input)
    }

    override fun resolveNext(context: PC, input: Bundle, callback: (output: Bundle) -> Unit): PaymentState<PC, PT> {
        // It resolves to itself, so moving on is left to the context.
        return this
    }

    override fun enter(context: PC) { }

}
