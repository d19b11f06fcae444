/*
 * Converts CompatibleCallback results into the (Boolean, APIError?) shape used by the charge
 * closures, such as the one given to allPayChargeWithBindingCard. A success becomes (true, null)
 * with the body ignored. A failure becomes (false, error), where the error comes from
 * errorResponse via APIErrorUtils.toApiError.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import com.zentevia.asiaplay.cloud.callback.CompatibleCallback
import com.zentevia.asiaplay.cloud.model.APIError
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import okhttp3.ResponseBody
import org.json.JSONObject

class OMPurchaseStateAllPayChargeWithBindingCardClosure(
    private val callback: (Boolean, APIError?) -> Unit
) : CompatibleCallback<ResponseBody>() {

    override fun onSuccess(response: ResponseBody) {
        callback(true, null)
    }

    override fun onError(
        statusCode: Int,
        errorResponse: JSONObject?,
        errorMessage: String?,
        throwable: Throwable?
    ) {
        callback(false, APIErrorUtils.toApiError(errorResponse))
    }
}
