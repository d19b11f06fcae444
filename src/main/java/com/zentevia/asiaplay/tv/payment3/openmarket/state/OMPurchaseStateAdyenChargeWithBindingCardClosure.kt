/*
 * Wraps the (Boolean, APIError?) result function as a CompatibleCallback<ResponseBody>. onSuccess
 * reports true with no error and leaves the body unread. onError reports false with
 * APIErrorUtils.toApiError(errorResponse), passing on neither status code, message nor throwable.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import com.zentevia.asiaplay.cloud.callback.CompatibleCallback
import com.zentevia.asiaplay.cloud.model.APIError
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import okhttp3.ResponseBody
import org.json.JSONObject

class OMPurchaseStateAdyenChargeWithBindingCardClosure(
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
