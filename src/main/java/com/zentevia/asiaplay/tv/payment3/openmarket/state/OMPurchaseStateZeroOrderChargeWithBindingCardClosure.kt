/*
 * Adapts a `CompatibleCallback<ResponseBody>` to a `(isSuccess, APIError?)` lambda. Any success
 * gives `true` and a null error, and the body is ignored. Any error gives `false` and an error
 * parsed from the JSON error body. The status code, message and throwable are dropped.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import com.zentevia.asiaplay.cloud.callback.CompatibleCallback
import com.zentevia.asiaplay.cloud.model.APIError
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import okhttp3.ResponseBody
import org.json.JSONObject

class OMPurchaseStateZeroOrderChargeWithBindingCardClosure(private val callback: (isSuccess: Boolean, APIError?) -> Unit) :
    CompatibleCallback<ResponseBody>() {
    override fun onSuccess(response: ResponseBody) {
        callback(true, null)
    }

    override fun onError(statusCode: Int, errorResponse: JSONObject?, errorMessage: String?, throwable: Throwable?) {
        callback(false, APIErrorUtils.parseApiError(errorResponse))
    }
}
