/*
 * Final step of a payment flow: entering it terminates the context.
 */
package com.zentevia.asiaplay.tv.payment3

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

open class PaymentTerminateState<PC : PaymentContext<PC, PT>, PT : PaymentTransitionTable<PT, PC>>
    : PaymentState<PC, PT>()
{

    override fun execute(
        context: PC,
        input: Bundle,
        activity: FragmentActivity?,
        invokeNext: (output: Bundle) -> Unit,
        callback: (output: Bundle) -> Unit,
    ) {
        // The input is ignored, and a fresh bundle carries only TERMINATE set to true.
        val output = Bundle()
        output.putBoolean("TERMINATE", true)
        // The result goes out through callback rather than invokeNext, so nothing runs after this
        // step.
        callback.invoke(output)
    }

    override fun resolveNext(context: PC, input: Bundle, callback: (output: Bundle) -> Unit): PaymentState<PC, PT> {
        // Resolving to itself keeps the flow in this state.
        return this
    }

    override fun enter(context: PC) {
        context.terminate()
    }

}
