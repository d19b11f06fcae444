/*
 * Handles the server response to a restore-purchases request for acknowledged billing orders,
 * settling each returned restore output against the local items. On error it reports no restored
 * items, together with the collected server error codes. On success each output is matched to an
 * acknowledged item by billing order id and purchase token. Matched or newly created items are
 * then either processed further through processActivatedAndRestoredOrder or marked failed. The
 * restoredItems, failedItems and pendingItems lists are shared with the processing callbacks and
 * passed, together with ackedItems, to checkRestoreComplete after each item settles.
 */
package com.zentevia.asiaplay.tv.payment3

import android.content.Context
import com.android.billingclient.api.BillingResult
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlRestorePurchaseOutput
import com.zentevia.asiaplay.commonlib.room.entity.UserStoredOrder
import com.zentevia.asiaplay.commonlib.util.CPLog

/**
 * The item lists are passed in by reference and are mutated here and in the nested listeners, so
 * their contents keep changing after this callback returns.
 */
class GpBillingConnectionManagerProcessAcknowledgedRestoreOrdersClosure2(
    val restoredItems: ArrayList<GpBillingProductItem>,
    val ackedItems: ArrayList<GpBillingProductItem>,
    val listener: GpBillingConnectionManager.AllOrderRestoreListener,
    val manager: GpBillingConnectionManager,
    val context: Context,
    val failedItems: ArrayList<GpBillingProductItem>,
    val pendingItems: ArrayList<GpBillingProductItem>,
) : PaymentApiHelper.RestorePurchasesCallback {
    /**
     * Reports failure by calling onRestoreFinished with two empty lists and the non-empty error
     * codes taken from gqlError; a null gqlError yields an empty code list. The API failure is
     * logged after the listener has been told.
     */
    override fun onError(error: Throwable?, gqlError: GqlBaseErrors?) {
        CPLog.debugValue(
            GpBillingConnectionManager.tag,
            "processAcknowledgedRestoreOrders restorePurchases api onError"
        )

        manager.tryCleanUnusedOrders(context, arrayListOf())

        val codes = arrayListOf<String>()
        gqlError?.errors?.forEach {
            if (!it.code.isNullOrEmpty()) {
                codes.add(it.code)
            }
        }
        listener.onRestoreFinished(arrayListOf(), arrayListOf(), codes)

        manager.logApiFailure(
            GpBillingConnectionManager.KeyLogActionMessage.FLOW_RESTORE_API_FAIL_CP_RESTORE_ORDER,
            null,
            gqlError
        )
    }

    override fun onRestorePurchasesResult(
        restorePurchaseResultList: List<GqlRestorePurchaseOutput>
    ) {
        CPLog.debugValue(
            GpBillingConnectionManager.tag,
            "processAcknowledgedRestoreOrders restorePurchases api onSuccess size: ${restorePurchaseResultList?.size}"
        )

        // An empty result list means every acknowledged item is added to restoredItems and
        // reported as restored, with no failed items and no error codes, and no per-item
        // processing runs.
        if (restorePurchaseResultList.isNullOrEmpty()) {
            restoredItems.addAll(ackedItems)
            listener.onRestoreFinished(arrayListOf(), restoredItems, null)

            manager.logAction(
                GpBillingConnectionManager.KeyLogActionMessage.FLOW_RESTORE_RESTORED_ORDERS_SUCCESS_BUT_RETURN_EMPTY_LIST,
                manager.getUserAccountId(context)
            )
            return
        }

        // Building the id summary is wrapped so that an exception while logging cannot stop
        // processing of the results.
        try {
            val orderIdsStr = restorePurchaseResultList.map { it.orderId }.joinToString(
                separator = ", ",
                prefix = " [ ",
                postfix = " ] "
            )
            manager.recordCrashlyticsLog("restored orders result purchase cp order ids: $orderIdsStr")
        } catch (e: java.lang.Exception) {
        }
        // Each output is handled on its own. The matched or created item reaches
        // checkRestoreComplete either right away on a server error or later from the processing
        // listener.
        restorePurchaseResultList.forEachIndexed { index, restoreOutput ->
            manager.logRestoreOutput(
                "processAcknowledgedRestoreOrders restoreOrder GqlRestorePurchaseOutput, index = $index",
                restoreOutput
            )
            val targetOutputPaymentParameters = restoreOutput.parameters ?: return
            // Ensures at most one acknowledged item is taken per output, even if several share the
            // same order id and token.
            var targetPurchaseHandled = false
            // Example: an output with paymentMethodOrderId A1 and receipt T1 matches only an acked
            // item whose billingPurchaseOrderId is A1 and billingPurchaseToken is T1; a match on
            // order id alone is not enough.
            ackedItems.forEach { targetOrderItem ->
                if (targetOutputPaymentParameters.paymentMethodOrderId == targetOrderItem.billingPurchaseOrderId
                    && targetOutputPaymentParameters.paymentMethodReceipt == targetOrderItem.billingPurchaseToken
                    && !targetPurchaseHandled
                ) {
                    CPLog.debugValue(
                        GpBillingConnectionManager.tag,
                        "processAcknowledgedRestoreOrders targetPurchaseHandled"
                    )

                    // The output counts as successful only when both errorCode and errorMessage
                    // are null or empty; either one being present sends the item to the failure
                    // branch.
                    if (restoreOutput.errorCode.isNullOrEmpty()
                        && restoreOutput.errorMessage.isNullOrEmpty()
                    ) {
                        // Only an UNKNOWN status is raised to RESTORED_ONLY; any other stored
                        // status is kept.
                        if (targetOrderItem.storedStatus == UserStoredOrder.Status.UNKNOWN) {
                            targetOrderItem.storedStatus = UserStoredOrder.Status.RESTORED_ONLY
                        }

                        // Server values overwrite the item's cp fields only when present and
                        // non-empty, so an empty string from the server leaves the local value in
                        // place. purchaseType is copied whenever it is non-null.
                        restoreOutput.orderId?.let {
                            if (it.isNotEmpty())
                                targetOrderItem.cpOrderId = restoreOutput.orderId
                        }
                        restoreOutput.pricePlanKey?.let {
                            if (it.isNotEmpty())
                                targetOrderItem.cpPricePlanKey = restoreOutput.pricePlanKey
                        }
                        restoreOutput.purchaseType?.let {
                            targetOrderItem.cpPricePlanPurchaseType = restoreOutput.purchaseType.name
                        }
                        restoreOutput.paymentMethodId?.let {
                            if (it.isNotEmpty())
                                targetOrderItem.cpPaymentMethodId = restoreOutput.paymentMethodId
                        }
                        restoreOutput.programId?.let {
                            if (it.isNotEmpty())
                                targetOrderItem.cpProgramId = restoreOutput.programId
                        }

                        // Completion listener for the processing step. Both outcomes record the
                        // item in the shared lists and rerun checkRestoreComplete, which decides
                        // whether the whole restore is done.
                        val processListener = object: GpBillingConnectionManager.PurchaseProcessListener {
                            override fun onProcessFinished(
                                finishedBillingProductItem: GpBillingProductItem,
                                billingResults: List<BillingResult>?
                            ) {
                                manager.logBillingProductItem(
                                    "processAcknowledgedRestoreOrders finishedBillingProductItem",
                                    finishedBillingProductItem
                                )

                                pendingItems.add(finishedBillingProductItem)
                                failedItems.add(finishedBillingProductItem)
                                manager.checkRestoreComplete(
                                    failedItems,
                                    ackedItems,
                                    context,
                                    pendingItems,
                                    restoredItems,
                                    listener
                                )
                            }

                            override fun onProcessFailed(
                                failedBillingProductItem: GpBillingProductItem?,
                                billingResults: List<BillingResult>?
                            ) {
                                manager.logBillingProductItem(
                                    "processAcknowledgedRestoreOrders failedBillingProductItem",
                                    failedBillingProductItem
                                )

                                // A null failed item is only logged; nothing is added and
                                // checkRestoreComplete is not called for it.
                                if (failedBillingProductItem != null) {
                                    restoredItems.add(failedBillingProductItem)
                                    failedItems.add(failedBillingProductItem)
                                    manager.checkRestoreComplete(
                                        failedItems,
                                        ackedItems,
                                        context,
                                        pendingItems,
                                        restoredItems,
                                        listener
                                    )
                                }

                            }
                        }

                        // The outcome of processing reaches the shared lists and
                        // checkRestoreComplete only through processListener.
                        manager.processActivatedAndRestoredOrder(
                            context,
                            targetOrderItem,
                            processListener
                        )
                    } else {
                        manager.logBillingProductItem(
                            "processAcknowledgedRestoreOrders failedBillingProductItem(order exist in db, restore fail)",
                            targetOrderItem
                        )

                        // On a server error, the item's productId and displayName are reused to
                        // carry the error code and message. The item is then counted as both
                        // restored and failed before the completion check.
                        targetOrderItem.apply {
                            productId = restoreOutput.errorCode
                            displayName = restoreOutput.errorMessage
                        }
                        restoredItems.add(targetOrderItem)
                        failedItems.add(targetOrderItem)
                        manager.checkRestoreComplete(
                            failedItems,
                            ackedItems,
                            context,
                            pendingItems,
                            restoredItems,
                            listener
                        )
                    }

                    targetPurchaseHandled = true
                }
            }

            // No acknowledged item matched, so the output describes an order unknown locally. A
            // new item is built from the server data and stored before processing.
            if (!targetPurchaseHandled) {
                CPLog.debugValue(
                    GpBillingConnectionManager.tag,
                    "processAcknowledgedRestoreOrders !targetPurchaseHandled"
                )

                // storedPurchaseTime is the current time rather than a purchase time from the
                // server, and a missing order id or receipt becomes an empty string.
                val targetOrderItem = GpBillingProductItem(
                    storedId = null, // order from restore api without pk, pk will update later if store to local db
                    storedStatus = UserStoredOrder.Status.RESTORED_ONLY,
                    storedPurchaseTime = System.currentTimeMillis(),
                    cpUserId = manager.getUserAccountId(
                        context
                    ),
                    cpOrderId = restoreOutput.orderId,
                    cpPricePlanKey = restoreOutput.pricePlanKey,
                    cpPricePlanPurchaseType = restoreOutput.purchaseType.name,
                    cpPaymentMethodId = restoreOutput.paymentMethodId,
                    cpProgramId = restoreOutput.programId,
                    billingPurchaseOrderId = targetOutputPaymentParameters.paymentMethodOrderId
                        ?: "",
                    billingPurchaseToken = targetOutputPaymentParameters.paymentMethodReceipt
                        ?: ""
                )

                // store to db
                val newId =
                    manager.storeOrder(context, targetOrderItem)
                // The id returned by storeOrder replaces the null storedId set at construction.
                targetOrderItem.storedId = newId
                // Logged for every newly stored item, whether or not the output carries an error.
                manager.logRestoreApiFailure(
                    GpBillingConnectionManager.KeyLogActionMessage.FLOW_RESTORE_RESTORED_ORDERS_SUCCESS_STORE_NEW_LOCAL,
                    targetOrderItem,
                    restoreOutput
                )

                // Same success test as for matched items; the only difference in this branch is
                // that the item was just stored rather than found among ackedItems.
                if (restoreOutput.errorCode.isNullOrEmpty()
                    && restoreOutput.errorMessage.isNullOrEmpty()
                ) {
                    val processListener = object : GpBillingConnectionManager.PurchaseProcessListener {
                        override fun onProcessFinished(
                            finishedBillingProductItem: GpBillingProductItem,
                            billingResults: List<BillingResult>?
                        ) {
                            manager.logBillingProductItem(
                                "processAcknowledgedRestoreOrders finishedBillingProductItem",
                                finishedBillingProductItem
                            )

                            pendingItems.add(finishedBillingProductItem)
                            failedItems.add(finishedBillingProductItem)
                            manager.checkRestoreComplete(
                                failedItems,
                                ackedItems,
                                context,
                                pendingItems,
                                restoredItems,
                                listener
                            )
                        }

                        override fun onProcessFailed(
                            failedBillingProductItem: GpBillingProductItem?,
                            billingResults: List<BillingResult>?
                        ) {
                            manager.logBillingProductItem(
                                "processAcknowledgedRestoreOrders failedBillingProductItem",
                                failedBillingProductItem
                            )

                            if (failedBillingProductItem != null) {
                                restoredItems.add(failedBillingProductItem)
                                failedItems.add(failedBillingProductItem)
                                manager.checkRestoreComplete(
                                    failedItems,
                                    ackedItems,
                                    context,
                                    pendingItems,
                                    restoredItems,
                                    listener
                                )
                            }

                        }
                    }
                    // Hands the stored item to the same processing step as matched items, with a
                    // listener that updates the shared lists in the same way.
                    manager.processActivatedAndRestoredOrder(
                        context,
                        targetOrderItem,
                        processListener
                    )
                } else {
                    manager.logBillingProductItem(
                        "processAcknowledgedRestoreOrders failedBillingProductItem(order not exist in db, restore fail)",
                        targetOrderItem
                    )

                    // As in the matched case, the error code and message travel in productId and
                    // displayName.
                    targetOrderItem.apply {
                        productId = restoreOutput.errorCode
                        displayName = restoreOutput.errorMessage
                    }
                    restoredItems.add(targetOrderItem)
                    failedItems.add(targetOrderItem)
                    manager.checkRestoreComplete(
                        failedItems,
                        ackedItems,
                        context,
                        pendingItems,
                        restoredItems,
                        listener
                    )
                }
            }
        }
    }

}
