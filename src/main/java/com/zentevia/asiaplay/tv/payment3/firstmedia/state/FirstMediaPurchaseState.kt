/*
 * Completes a FirstMedia direct-charge purchase for the order already stored in the context.
 * resolveNext rejects a null or empty orderId with a FirstMedia_notFoundOrderId error and a null
 * next state. execute runs the confirmation through FirstMediaPaymentAdvancedHelper and maps the
 * result to invokeNext or to a FirstMedia_chargeFailed error carrying the helper's code. A flag on
 * each instance stops a second directCharge from starting while one is pending.
 */
package com.zentevia.asiaplay.tv.payment3.firstmedia.state

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.firstmedia.FirstMediaPaymentAdvancedHelper
import com.zentevia.asiaplay.tv.payment3.firstmedia.FirstMediaPaymentContext
import com.zentevia.asiaplay.tv.payment3.firstmedia.FirstMediaPaymentTransitionTable

import java.util.concurrent.atomic.AtomicBoolean

class FirstMediaPurchaseState : PaymentState<FirstMediaPaymentContext,FirstMediaPaymentTransitionTable>() {

    private val tag = FirstMediaPurchaseState::class.java.simpleName

    // Set while a direct charge is pending so repeated clicks don't start another one
    private val chargeInProgress:AtomicBoolean = AtomicBoolean(false)

    override fun enter(context: FirstMediaPaymentContext) {
        //no data need clear
    }

    override fun execute(context: FirstMediaPaymentContext,
                         input: Bundle,
                         activity: FragmentActivity?,
                         invokeNext: (result: Bundle) -> Unit,
                         callback: (changes: Bundle) -> Unit)
    {
        // Without an order id nothing happens and neither callback fires; resolveNext is what reports
        // the missing id.
        val orderId = context.orderId ?: return
        // Only the directCharge action is handled; any other or missing PURCHASE_ACTION does
        // nothing and fires no callback.
        when(input.getString("PURCHASE_ACTION")) {
            "directCharge" -> {
                if (chargeInProgress.get()) return
                chargeInProgress.set(true)

                FirstMediaPaymentAdvancedHelper.confirmDirectChargePaymentProcedure(
                context= CPApplication.getAppContext(),
                orderId= orderId) {confirmedResult, confirmErrorCode ->
                    chargeInProgress.set(false)
                    // The flag is cleared on both outcomes before reporting, so a failed charge
                    // can be started again.
                    if(confirmedResult != null) {
                        // Success forwards an empty Bundle, not the input.
                        invokeNext(Bundle())
                    }else{
                        val changes = Bundle()
                        changes.putString("ERROR_TYPE","FirstMedia_chargeFailed")
                        changes.putString("ERROR_CODE", confirmErrorCode)
                        callback(changes)
                    }
                }
            }
        }
    }

    //驗證OrderId看有沒有
    override fun resolveNext(
        context: FirstMediaPaymentContext,
        input: Bundle,
        callback: (changes: Bundle) -> Unit
    ): PaymentState<FirstMediaPaymentContext, FirstMediaPaymentTransitionTable>? {
        // execute checks orderId only for null, so this is the only place an empty-string id is
        // caught.
        if (context.orderId.isNullOrEmpty()) {
            val changes = Bundle()
            changes.putString("ERROR_TYPE","FirstMedia_notFoundOrderId")
            callback(changes)

            return null
        }
        return this
    }
}
