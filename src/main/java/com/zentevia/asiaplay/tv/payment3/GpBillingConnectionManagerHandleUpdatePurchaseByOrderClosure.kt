/*
 * Bridges a billing connection attempt to the order-update step. Once connected, it forwards the
 * result to the wrapped listener and then asks the manager to handle the purchase for the captured
 * order. On failure it logs, ends the connection and reports the failure.
 */
package com.zentevia.asiaplay.tv.payment3

import android.content.Context
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan
import com.zentevia.asiaplay.commonlib.util.CPLog

/**
 * Holds every argument that the later handlePurchaseByOrder call needs, so they survive until the
 * connection callback fires.
 */
class GpBillingConnectionManagerHandleUpdatePurchaseByOrderClosure(
    val listener: GpBillingConnectionManager.BillingConnectListener,
    val manager: GpBillingConnectionManager,
    val context: Context,
    val orderId: String?,
    val pricePlan: GqlPricePlan?,
    val paymentMethod: GqlPaymentMethod?,
    val purchaseToken: String?,
    val purchases: List<Purchase>,
    val processListener: GpBillingConnectionManager.PurchaseProcessListener,
) : GpBillingConnectionManager.BillingConnectListener {
    override fun onConnected(billingResult: BillingResult?) {
        CPLog.debugValue(
            GpBillingConnectionManager.tag,
            "handleUpdatePurchaseByOrder initAndConnectBilling onSuccess"
        )
        // The outer listener hears about the connection before purchase handling starts.
        listener.onConnected(billingResult)
        manager.handlePurchaseByOrder(
            context,
            orderId,
            pricePlan,
            paymentMethod,
            purchaseToken,
            purchases,
            processListener
        )
    }

    override fun onConnectFailed(billingResult: BillingResult?) {
        CPLog.debugValue(
            GpBillingConnectionManager.tag,
            "handleUpdatePurchaseByOrder initAndConnectBilling onFail"
        )
        manager.logBillingFailure(
            GpBillingConnectionManager.KeyLogActionMessage.DISCONNECT_WHEN_HANDLE_UPDATED_PURCHASE,
            null,
            billingResult
        )
        // The connection is ended before the outer listener is notified, so any reaction there
        // starts after teardown.
        manager.endConnection()
        listener.onConnectFailed(billingResult)
    }

}
