/*
 * Handles the server's reply to an order lookup made after activating a purchase failed. On
 * success, an order the server marks FAILED has its cpOrderId cleared and the item is stored again
 * through the manager; any other status leaves the item as it is. Both the success and the error
 * path end by calling onProcessFailed with a null second argument, so the listener hears failure
 * either way, and the error path also logs the API failure.
 */
package com.zentevia.asiaplay.tv.payment3

import android.content.Context

import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlOrder
import com.zentevia.asiaplay.cloud.model3.type.GqlOrderStatus
import com.zentevia.asiaplay.commonlib.util.CPLog

class GpBillingConnectionManagerProcessActivateFailedOrderClosure constructor(private val item: GpBillingProductItem,
                                                     private val manager: GpBillingConnectionManager,
                                                     private val context: Context,
                                                     private val listener: GpBillingConnectionManager.PurchaseProcessListener,
                                                     tag: String
) :
    GqlApiResponseCallback<GqlOrder>(tag) {
    override fun onSuccess(data: GqlOrder?) {
        CPLog.debugValue(GpBillingConnectionManager.tag, "processActivateFailedOrder getOrder onSuccess, orderId: ${item.cpOrderId}")
        CPLog.debugValue(
            GpBillingConnectionManager.tag,
            "processActivateFailedOrder getOrder status = ${data?.status.toString()}"
        )
        // A null order skips this branch too, since a null status never equals FAILED.
        if (data?.status == GqlOrderStatus.FAILED) {
            item.cpOrderId = null
            manager.storeOrder(
                context,
                item
            )
        }

        listener.onProcessFailed(item, null)
    }

    override fun onError(throwable: Throwable?, error: GqlBaseErrors?) {
        CPLog.debugValue(GpBillingConnectionManager.tag, "processActivateFailedOrder getOrder onError")
        manager.logApiFailure(GpBillingConnectionManager.KeyLogActionMessage.FLOW_PURCHASE_API_FAIL_CP_ACTIVE_FAIL_THEN_GET_ORDER_FAIL, item, error)
        listener.onProcessFailed(item, null)
    }
}
