/*
 * Confirms a FirstMedia direct-charge order through the cloud API and reports back through a
 * two-argument responder. The responder gets either the confirmed result or an error code string
 * built from the API error. A missing context or order id returns at once without calling the
 * responder. Both arguments are null when the response lacks an order id or the error cannot be
 * parsed.
 */
package com.zentevia.asiaplay.tv.payment3.firstmedia

import android.content.Context

import com.zentevia.asiaplay.cloud.ServiceGenerator
import com.zentevia.asiaplay.cloud.apiservice.FirstMediaApiService
import com.zentevia.asiaplay.cloud.callback.CompatibleApiResponseCallback
import com.zentevia.asiaplay.cloud.error.ErrorWarning
import com.zentevia.asiaplay.cloud.model.APIError
import com.zentevia.asiaplay.cloud.model.ConfirmFirstMediaOrderResult
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import com.zentevia.asiaplay.tv.payment3.BasePaymentAdvancedHelper

import org.json.JSONObject

object FirstMediaPaymentAdvancedHelper : BasePaymentAdvancedHelper() {

    fun confirmDirectChargePaymentProcedure(
        context: Context?,
        orderId: String?,
        responder: (ConfirmFirstMediaOrderResult?, String?) -> Unit
    ) {
        context ?: return
        orderId ?: return

        val firstMediaApiService =
            ServiceGenerator.createService(FirstMediaApiService::class.java)
        // The call is enqueued, so the responder runs later from the callback, not before this
        // method returns.
        firstMediaApiService.confirmFirstMediaPaymentOrder(orderId)
            .enqueue(object : CompatibleApiResponseCallback<ConfirmFirstMediaOrderResult>() {
                override fun onSuccess(response: ConfirmFirstMediaOrderResult?) {
                    if (response == null) {
                        responder.invoke(null, null)
                        return
                    }

                    // A response without an order id is reported the same as an empty response, so
                    // callers only ever receive a result that carries one.
                    if (response.orderId == null) {
                        responder.invoke(null, null)
                        return
                    }

                    responder.invoke(response, null)
                }

                override fun onError(statusCode: Int, errorResponse: JSONObject?, errorMessage: String?, throwable: Throwable?) {
                    var partnerErrorCode: String? = null

                    val error: APIError? = APIErrorUtils.parseApiError(errorResponse)
                    if (error != null) {
                        // This API code maps to a fixed key and skips the warning lookup entirely.
                        if (APIErrorUtils.isErrorCode(error, "850060")) {
                            partnerErrorCode = "removeOTPNotAvailable"
                        }
                        else {
                            // Otherwise the code comes from the converted warning, prefixed by a
                            // non-empty partner code from its extras. Warning code "E1" with
                            // partner "P9" gives "P9:E1", and an empty partner leaves "E1".
                            val errorWarning: ErrorWarning? = APIErrorUtils.toErrorWarning(error)
                            if (errorWarning != null) {
                                partnerErrorCode = errorWarning.code
                                if (partnerErrorCode != null) {
                                    val bundle = errorWarning.extras
                                    val thirdParty = bundle?.getString("BUNDLE_PARTNER_ERROR_CODE")
                                    if (bundle != null && thirdParty != null) {
                                        partnerErrorCode = if (thirdParty.isNotEmpty()) {
                                            "$thirdParty:$partnerErrorCode"
                                        } else {
                                            partnerErrorCode
                                        }
                                    }
                                    else {
                                        // Without extras or a partner code, the warning code is
                                        // reported on its own.
                                        partnerErrorCode = errorWarning.code
                                    }
                                }
                            }
                        }
                    }

                    // Every error path ends here with a null result; partnerErrorCode stays null
                    // if parsing or conversion yields nothing.
                    responder.invoke(null, partnerErrorCode)
                }
            })
    }
}
