/*
 * Adapts a CompatibleCallback over a raw ResponseBody to a (Boolean, APIError?) function. Success
 * calls callback(true, null) without reading the body. An error calls callback(false, …) with an
 * APIError built only from the JSON error body.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import com.zentevia.asiaplay.cloud.callback.CompatibleCallback
import com.zentevia.asiaplay.cloud.model.APIError
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import okhttp3.ResponseBody
import org.json.JSONObject

class OMPurchaseStateAddInvoiceCarrierClosure(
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
