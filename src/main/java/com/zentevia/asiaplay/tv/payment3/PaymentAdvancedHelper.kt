/*
 * A singleton object, so every caller shares one helper. Its only addition forwards to the
 * inherited getOrder2.
 */
package com.zentevia.asiaplay.tv.payment3

import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlOrder

/**
 * Order steps of the open-market flow; creating and reading orders come from
 * BasePaymentAdvancedHelper, like the IndiHome and FirstMedia helpers.
 */
object PaymentAdvancedHelper : BasePaymentAdvancedHelper() {

    /**
     * Status of a QR-code payment: the session id that the short link handed out names the order
     * the payment is made for, so its status is that order's status.
     */
    fun queryPaymentStatus(sessionId: String, responder: (GqlOrder?, GqlBaseErrors?) -> Unit) {
        // The session id is passed as the order id; the responder gets the order or the errors.
        getOrder2(sessionId, responder)
    }
}
