/*
 * Collects the purchase-query result for one product type during order restore and, once every
 * requested type has reported, hands all collected purchases to the manager for merging. Several
 * instances share the four AtomicReference holders and the finishedQueryCount counter, one
 * instance per entry in queryTypes. Each instance fills only the holders for its own type. The
 * merge runs from whichever callback brings the count up to queryTypes.size, whether that query
 * succeeded or failed.
 */
package com.zentevia.asiaplay.tv.payment3

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.zentevia.asiaplay.commonlib.util.CPLog
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class GpBillingConnectionManagerPrepareRestoreOrdersClosure(
    val productType: String,
    val restoredInAppPurchases: AtomicReference<ArrayList<Purchase>>,
    val acknowledgedInAppPurchases: AtomicReference<ArrayList<Purchase>>,
    val restoredSubsPurchases: AtomicReference<ArrayList<Purchase>>,
    val acknowledgedSubsPurchases: AtomicReference<ArrayList<Purchase>>,
    val finishedQueryCount: AtomicInteger,
    val queryTypes: ArrayList<String>,
    val manager: GpBillingConnectionManager,
    val context: Context,
    val accountId: String,
    val listener: GpBillingConnectionManager.AllOrderRestoreListener,
    val cpUserId: String?,
) : GpBillingConnectionManager.QueryPurchaseListener {
    override fun onPurchasesQueried(
        purchases: List<Purchase>,
        billingResults: List<BillingResult>?,
    ) {
        CPLog.debugValue(
            GpBillingConnectionManager.tag,
            "prepareRestoreOrders queryPurchase $productType" + " onFinish, size: ${purchases.size} "
        )

        val purchaseOfCurrentCpUser = mutableListOf<Purchase>()
        purchases.forEach {
            if (it.accountIdentifiers?.obfuscatedAccountId?.equals(cpUserId) == true) {
                purchaseOfCurrentCpUser.add(it)
            }
        }

        CPLog.debugValue(
            GpBillingConnectionManager.tag,
            "prepareRestoreOrders queryPurchase  $productType " + "purchaseOfCurrentCpUser ${purchaseOfCurrentCpUser.size} "
        )

        // Any type other than INAPP is treated as subscriptions. The restored and acknowledged
        // holders get separate copies of the same filtered list, so later changes to one do not
        // show in the other.
        if (productType == BillingClient.SkuType.INAPP) {
            restoredInAppPurchases.set(ArrayList(purchaseOfCurrentCpUser))
            acknowledgedInAppPurchases.set(ArrayList(purchaseOfCurrentCpUser))
        } else {
            restoredSubsPurchases.set(ArrayList(purchaseOfCurrentCpUser))
            acknowledgedSubsPurchases.set(ArrayList(purchaseOfCurrentCpUser))
        }

        finishedQueryCount.incrementAndGet()
        // Example: with queryTypes holding INAPP and SUBS, the first callback makes the count 1
        // and waits; the second makes it 2 and triggers the merge.
        if (finishedQueryCount.get() == queryTypes.size) {
            manager.mergeRestoredOrders(
                context,
                accountId,
                restoredInAppPurchases.get(),
                acknowledgedInAppPurchases.get(),
                restoredSubsPurchases.get(),
                acknowledgedSubsPurchases.get(),
                listener
            )
        }
    }

    override fun onPurchasesQueryFailed(
        purchases: List<Purchase>?,
        billingResults: List<BillingResult>?,
    ) {
        CPLog.debugValue(
            GpBillingConnectionManager.tag,
            "prepareRestoreOrders queryPurchase $productType onFail"
        )
        // A failed query still counts as finished, otherwise the merge would never run; its
        // holders stay as they were.
        finishedQueryCount.incrementAndGet()
        if (finishedQueryCount.get() == queryTypes.size) {
            manager.mergeRestoredOrders(
                context,
                accountId,
                restoredInAppPurchases.get(),
                acknowledgedInAppPurchases.get(),
                restoredSubsPurchases.get(),
                acknowledgedSubsPurchases.get(),
                listener
            )
        }

    }
}
