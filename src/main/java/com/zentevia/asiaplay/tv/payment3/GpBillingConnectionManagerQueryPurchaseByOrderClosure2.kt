/*
 * Continues a purchase query once the billing connection attempt resolves. On connect, the outer
 * listener is told first, then the manager queries SKU details for the given plan and order id and
 * reports them to skuListener. On a failed connect, the failure is logged, the connection is ended
 * and the outer listener is told, so no SKU query is made.
 */
package com.zentevia.asiaplay.tv.payment3

import android.app.Activity

import com.android.billingclient.api.BillingResult
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.payment3.GpBillingConnectionManager.BillingConnectListener
import com.zentevia.asiaplay.tv.payment3.GpBillingConnectionManager.SkuListQueryListener

class GpBillingConnectionManagerQueryPurchaseByOrderClosure2 constructor(
    private val listener: BillingConnectListener,
    private val manager: GpBillingConnectionManager,
    private val activity: Activity,
    private val plan: GqlPricePlan?,
    private val orderId: String?,
    private val skuListener: SkuListQueryListener) :
    BillingConnectListener {
    override fun onConnected(result: BillingResult?) {
        CPLog.debugValue(GpBillingConnectionManager.tag, "queryPurchaseByOrder initAndConnectBilling onSuccess")
        listener.onConnected(result)
        // Plan and order id may be null and are passed on as they stand.
        manager.querySkuDetailByOrder(
            activity,
            plan,
            orderId,
            skuListener
        )
    }

    override fun onConnectFailed(result: BillingResult?) {
        CPLog.debugValue(GpBillingConnectionManager.tag, "queryPurchaseByOrder initAndConnectBilling onFail")
        manager.logBillingFailure(GpBillingConnectionManager.KeyLogActionMessage.DISCONNECT_WHEN_QUERY_PURCHASE, null, result)
        manager.endConnection()
        listener.onConnectFailed(result)
    }
}
