/*
 * Chooses the payment flow implementation from the stored grant type, so each account kind gets
 * its own state machine.
 */
package com.zentevia.asiaplay.tv.payment3

import android.content.Context
import com.zentevia.asiaplay.tv.payment3.firstmedia.FirstMediaPaymentContext
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentContext
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext
import com.zentevia.asiaplay.tv.token.GrantType
import com.zentevia.asiaplay.tv.utils.RecordHelper

class PaymentContextFactory {

    companion object {

        fun createPaymentContext(context: Context): PaymentContext<*, *> {
            val grantType = RecordHelper.getGrantType()
            // Only exact matches with the IndiHome or FirstMedia grant values choose those
            // contexts; every other value falls through to OMPaymentContext.
            return when {
                grantType == GrantType.INDIHOME.value -> IndiHomePaymentContext()
                grantType == GrantType.FIRSTMEDIA.value -> FirstMediaPaymentContext()
                else -> OMPaymentContext()
            }
        }

    }

}
