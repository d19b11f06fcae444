/*
 * Restores a user's orders once the billing connection attempt resolves. After a successful
 * connect, the outer listener is notified, then the manager restores orders for userId. It passes
 * the order id list and the restoreAll flag and reports to restoreListener. A failed connect is
 * logged with the restore-order action, the connection is ended and the outer listener is told,
 * and no restore runs.
 */
package com.zentevia.asiaplay.tv.payment3

import android.content.Context

import com.android.billingclient.api.BillingResult
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.payment3.GpBillingConnectionManager.AllOrderRestoreListener
import com.zentevia.asiaplay.tv.payment3.GpBillingConnectionManager.BillingConnectListener

import java.util.ArrayList

class GpBillingConnectionManagerRestoreOrdersByUserClosure constructor(private val listener: BillingConnectListener,
                                                     private val manager: GpBillingConnectionManager,
                                                     private val context: Context,
                                                     private val userId: String,
                                                     private val orderIds: ArrayList<String>,
                                                     private val restoreAll: Boolean,
                                                     private val restoreListener: AllOrderRestoreListener) :
    BillingConnectListener {
    override fun onConnected(result: BillingResult?) {
        CPLog.debugValue(GpBillingConnectionManager.tag, "restoreOrdersByUser initAndConnectBilling onSuccess")
        listener.onConnected(result)

        manager.restoreUserOrders(
            context,
            userId,
            orderIds,
            restoreAll,
            restoreListener
        )
    }

    override fun onConnectFailed(result: BillingResult?) {
        // When result is null, the log line ends with an empty response code rather than the text
        // null.
        CPLog.debugValue(GpBillingConnectionManager.tag, "restoreOrdersByUser initAndConnectBilling onFail ${result?.responseCode ?: ""}")
        manager.logBillingFailure(GpBillingConnectionManager.KeyLogActionMessage.DISCONNECT_WHEN_RESTORE_ORDER, null, result)
        manager.endConnection()
        listener.onConnectFailed(result)
    }
}
