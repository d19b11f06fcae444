/*
 * Drives the Google Play Billing client through three flows: restoring a user's orders, launching
 * a purchase dialog for one price plan, and finishing a purchase after the dialog returns. Each
 * public entry point builds a fresh BillingClient, connects, and continues in a closure object
 * once the connection succeeds. The shared billingClient field must be set by initAndConnect
 * before any send method, and endConnection clears it. Orders are kept in a local Room table, with
 * status PURCHASED, ACKNOWLEDGED, ACTIVATED or CONSUMED, and matched against live Google
 * purchases. Failures are reported to Crashlytics as custom keys, log lines and non-fatal
 * exceptions.
 */
package com.zentevia.asiaplay.tv.payment3

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.zentevia.asiaplay.cloud.ServiceGenerator
import com.zentevia.asiaplay.cloud.apiparam.ActivateOrderInput
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam
import com.zentevia.asiaplay.cloud.apiparam.PaymentMethodParametersInput
import com.zentevia.asiaplay.cloud.apiparam.RestorePurchaseInput
import com.zentevia.asiaplay.cloud.apiservice3.GqlPaymentApiService
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan
import com.zentevia.asiaplay.cloud.model3.GqlRestorePurchaseOutput
import com.zentevia.asiaplay.commonlib.helper.UserStoredOrderHelper
import com.zentevia.asiaplay.commonlib.room.entity.UserStoredOrder
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.commonlib.util.CollectionUtils
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils
import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.tv.sso.SSOModule
import com.zentevia.asiaplay.tv.utils.CrashlyticUtils
import com.zentevia.asiaplay.tv.utils.RecordHelper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import java.util.Collections
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds one BillingClient at a time. Each flow re-creates the client through initAndConnect and
 * tears it down with endConnection when it ends, so one instance should run a single flow at a
 * time.
 */
class GpBillingConnectionManager {

    /**
     * Null before initAndConnect and after endConnection. Every send method uses a safe call on
     * it, so a request made while it is null is silently skipped and its listener never fires.
     */
    var billingClient: BillingClient? = null
    /**
     * Bound to the main looper; runOnMainThread posts billing callbacks here when they arrive on
     * another thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Gates every Crashlytics write (custom keys, log lines and recorded exceptions) made through
     * the helper methods at the end of the class.
     */
    var reportToCrashlytics = true
    /**
     * Gates the local CPLog mirror of each Crashlytics report, independently of
     * reportToCrashlytics.
     */
    var logEnabled = true


    /** Step 1: Initialization and Connection */

    private fun initAndConnect(
        context: Context,
        purchasesUpdatedListener: PurchasesUpdatedListener?,
        billingConnectListener: BillingConnectListener
    ) {
        // The connection must be started after the client is built, because connectBilling calls
        // startConnection on the billingClient field that initClient just assigned.
        initClient(context, purchasesUpdatedListener)
        connectBilling(billingConnectListener)
    }

    private fun initClient(
        context: Context,
        purchasesUpdatedListener: PurchasesUpdatedListener?
    ) {
        CPLog.debugValue(tag, "initClient")

        // A new builder each time, so calling initClient again replaces any earlier client
        // reference without ending it.
        val builder = BillingClient.newBuilder(context)
        // The Billing library's builder refuses to build without a purchases listener, so a no-op
        // lambda is installed when the caller passes null.
        if (purchasesUpdatedListener != null) {
            builder.setListener(purchasesUpdatedListener)
        } else {
            builder.setListener { _, _ -> }
        }

        // Pending-purchase support has to be enabled before build() in this Billing API, or the
        // builder throws.
        builder.enablePendingPurchases()
        billingClient = builder.build()
    }

    private fun connectBilling(billingConnectListener: BillingConnectListener) {
        // The state listener is the only path back to the caller: exactly one of onConnected or
        // onConnectFailed runs per setup result, plus another onConnectFailed on each later
        // disconnect.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                logBillingResult("connectBilling", billingResult)
                // Only response code OK counts as connected; any other code, such as a billing
                // service that is unavailable, goes to onConnectFailed with the result for
                // logging.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    runOnMainThread {
                        billingConnectListener.onConnected(billingResult)
                    }
                } else {
                    runOnMainThread {
                        billingConnectListener.onConnectFailed(billingResult)
                    }
                }
            }

            // A disconnect after a successful setup also reports onConnectFailed, with a null
            // result, so the listener may see onConnected and then onConnectFailed for the same
            // client.
            override fun onBillingServiceDisconnected() {
                CPLog.debugValue(tag, "onBillingServiceDisconnected")
                runOnMainThread {
                    billingConnectListener.onConnectFailed(null)
                }
            }
        })
    }

    /**
     * Both callbacks are delivered on the main thread through runOnMainThread.
     */
    interface BillingConnectListener {
        fun onConnected(billingResult: BillingResult?)
        fun onConnectFailed(billingResult: BillingResult?)
    }

    /**
     * Clears the field after ending the connection, so any request still queued by a flow becomes
     * a no-op instead of reaching a closed client.
     */
    internal fun endConnection() {
        CPLog.debugValue(tag, "endConnection")
        billingClient?.endConnection()
        billingClient = null
    }

    /** Query Purchase API - InApp & Subs */

    private fun sendQueryPurchaseRequest(skuType: String,
                                         queryPurchasesListener: QueryPurchaseListener) {
        CPLog.debugValue(tag, "sendQueryPurchaseRequest")
        // The skuType is passed straight to queryPurchasesAsync and must be one of the
        // BillingClient.SkuType values, for example INAPP or SUBS.
        billingClient?.queryPurchasesAsync(skuType) { billingResult, purchases ->
            runOnMainThread {
                logBillingResult("sendQueryPurchaseRequest onQueryPurchasesResponse", billingResult)
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // On success the purchases list and a one-element result list are handed over;
                    // on failure the purchases argument is null and only the result is passed.
                    queryPurchasesListener.onPurchasesQueried(purchases, CollectionUtils.asList(billingResult))
                } else {
                    queryPurchasesListener.onPurchasesQueryFailed(null, CollectionUtils.asList(billingResult))
                }
            }
        }
    }

    /**
     * Results are always delivered on the main thread by sendQueryPurchaseRequest.
     */
    interface QueryPurchaseListener {
        fun onPurchasesQueried(purchases: List<Purchase>, billingResults: List<BillingResult>?)
        fun onPurchasesQueryFailed(purchases: List<Purchase>?, billingResults: List<BillingResult>?)
    }


    /** Acknowledge Purchase API - InApp & Subs */

    private fun sendAcknowledgePurchaseRequest(
        purchaseToken: String,
        acknowledgedListener: AcknowledgePurchaseResponseListener
    ) {

        // The token comes from the stored order or from the live Purchase.
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

        // The library callback is re-posted to the main thread, so acknowledgedListener code may
        // touch UI state and the plain ArrayLists shared by the restore flow.
        billingClient?.acknowledgePurchase(acknowledgePurchaseParams,
            AcknowledgePurchaseResponseListener { billingResult: BillingResult ->
                runOnMainThread {
                    acknowledgedListener.onAcknowledgePurchaseResponse(billingResult)
                }
            })
    }


    /** Consume API - only InApp */

    private fun sendConsumePurchaseRequest(
        purchaseToken: String,
        consumeResponseListener: ConsumeResponseListener
    ) {

        val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

        // The second lambda parameter is the purchase token the library echoes back; it is
        // forwarded unchanged, on the main thread.
        billingClient?.consumeAsync(consumeParams,
            ConsumeResponseListener { billingResult: BillingResult, s: String ->
                runOnMainThread {
                    consumeResponseListener.onConsumeResponse(billingResult, s)
                }
            })
    }


    /** Query SkuDetail API - InApp & Subs */

    private fun sendQuerySkuDetailsRequest(
        params: SkuDetailsParams,
        skuDetailsResponseListener: SkuDetailsResponseListener
    ) {
        CPLog.debugValue(tag, "sendQuerySkuDetailsRequest")

        // The detail list may be null when the query fails, and the listener must handle that.
        billingClient?.querySkuDetailsAsync(
            params,
            SkuDetailsResponseListener { billingResult: BillingResult, skuDetails: List<SkuDetails>? ->
                runOnMainThread {
                    skuDetailsResponseListener.onSkuDetailsResponse(billingResult, skuDetails)
                }
            }
        )
    }


    /** Purchase Flow API - InApp & Subs */

    internal fun launchBillingFlow2(activity: Activity, skuDetails: SkuDetails): BillingResult? {
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .setObfuscatedAccountId(getUserAccountId(activity))
            .build()

        // Returns null when no client is connected; otherwise the library's result only tells
        // whether the dialog was shown, and the purchase outcome arrives later through the
        // PurchasesUpdatedListener.
        return billingClient?.launchBillingFlow(activity, flowParams)
    }





    /** Step 2: Functions to restore orders from store */

    fun restoreOrdersByUser(
        context: Context,
        userId: String,
        skuTypes: ArrayList<String>,
        localOnly: Boolean,
        billingConnectListener: BillingConnectListener,
        allOrderRestoreListener: AllOrderRestoreListener
    ) {
        CPLog.debugValue(tag, "restoreOrdersByUser =============>")
        // Clears the failure keys from any earlier flow, so a new non-fatal report does not carry
        // a stale action or response code.
        clearNonFatalKeys()

        // No purchases listener is needed for restoring; the closure object receives the
        // connection result and carries all arguments forward to the next step.
        initAndConnect(context, null,
            GpBillingConnectionManagerRestoreOrdersByUserClosure(billingConnectListener, this, context, userId,
                skuTypes, localOnly, allOrderRestoreListener))
    }

    /**
     * Entry after a successful connection. It wraps the caller's listener so that the billing
     * connection is always ended before either restore callback is forwarded.
     */
    internal fun restoreUserOrders(
        context: Context,
        userId: String,
        skuTypes: ArrayList<String>,
        isLocalOnly: Boolean,
        allOrderRestoreListener: AllOrderRestoreListener
    ) {
        CPLog.debugValue(tag, "----- restoreUserOrders start -----")
        // Both callbacks end the connection. A flow that reports onRestoreResult and then
        // onRestoreFinished therefore calls endConnection twice, which is harmless because the
        // second call finds a null client.
        prepareRestoreOrders(context, userId, skuTypes, isLocalOnly, object : AllOrderRestoreListener {
            override fun onRestoreFinished(
                successRestoredOrders: ArrayList<GpBillingProductItem>,
                failRestoredOrders: ArrayList<GpBillingProductItem>,
                apiErrorCodes: ArrayList<String>?
            ) {
                endConnection()
                allOrderRestoreListener.onRestoreFinished(successRestoredOrders, failRestoredOrders, apiErrorCodes)
                CPLog.debugValue(tag, "----- restoreUserOrders finish -----")
            }

            override fun onRestoreResult(
                successRestoredOrders: ArrayList<GpBillingProductItem>,
                failRestoredOrders: ArrayList<GpBillingProductItem>
            ) {
                endConnection()
                allOrderRestoreListener.onRestoreResult(successRestoredOrders, failRestoredOrders)
                CPLog.debugValue(tag, "----- restoreUserOrders finish -----")
            }
        })
    }



    /**  first, prepare to restore all billing orders for this user.
     *    in this process, most of the orders should all been acknowledged,
     *    few orders need to try acknowledge again, they may successful or fail .
     * */
    private fun prepareRestoreOrders(
        context: Context,
        userId: String,
        skuTypes: ArrayList<String>,
        localOnly: Boolean,
        allOrderRestoreListener: AllOrderRestoreListener
    ) {
        CPLog.debugValue(tag, "prepareRestoreOrders")
        val gpBillingProductItems = ArrayList<GpBillingProductItem>()

        // Two sources: a remote path that merges live Google purchases with stored orders, and a
        // local path that only replays stored orders of the requested SKU types.
        if (!localOnly) {
            // AtomicReference and AtomicInteger wrappers let the per-type callback objects share
            // one set of purchase lists and one counter across the queries issued in the loop
            // below.
            val inAppPurchases = AtomicReference<ArrayList<Purchase>>(ArrayList())
            val subsPurchases = AtomicReference<ArrayList<Purchase>>(ArrayList())
            val inAppNotHandledPurchases = AtomicReference<ArrayList<Purchase>>(ArrayList())
            val subsNotHandledPurchases = AtomicReference<ArrayList<Purchase>>(ArrayList())
            // Shared progress counter for the asynchronous per-type queries. It starts at 0 and is
            // handed to every callback object along with the full skuTypes list.
            val processedStoredOrdersCount = AtomicInteger(0)
            val userAccountId = getUserAccountId(context)

            // One purchase query is fired per type. With skuTypes [INAPP, SUBS] two queries run,
            // and their responses may arrive in either order.
            for (skuType: String in skuTypes) {
                sendQueryPurchaseRequest(skuType,
                    GpBillingConnectionManagerPrepareRestoreOrdersClosure(skuType, inAppPurchases,
                        inAppNotHandledPurchases, subsPurchases, subsNotHandledPurchases, processedStoredOrdersCount,
                        skuTypes, this, context, userId, allOrderRestoreListener, userAccountId))
            }
        } else {
            // Local-only path: only orders stored in the last 30 days (see queryUserStoredOrders)
            // are considered, and no Google query is made.
            val storedOrderList = queryUserStoredOrders(context, userId)
            if (storedOrderList.size > 0) {
                for (order: UserStoredOrder in storedOrderList) {
                    // Filters by the billing type derived from the stored purchase type, so a
                    // stored subscription order is skipped when only INAPP was asked for.
                    if (skuTypes.contains(GpBillingUtils.resolveBillingType(order.cpPricePlanPurchaseType))) {
                        gpBillingProductItems.add(GpBillingProductItem(
                            order.dbId,
                            UserStoredOrderHelper.parseStatus(order),
                            order.timestamp,
                            order.uid,
                            order.cpOrderId,
                            order.cpPricePlanKey,
                            order.cpPricePlanPurchaseType,
                            order.cpPaymentMethodId,
                            order.cpProgramId,
                            order.billingPurchaseOrderId,
                            order.billingPurchaseToken))
                    }
                }
            }
            // Sorting uses GpBillingProductItem.Sort, so processing order depends on that
            // comparator, not on database order.
            if (gpBillingProductItems.isNotEmpty()) {
                Collections.sort(gpBillingProductItems, GpBillingProductItem.Sort())
                processPreparedRestoreOrders(context, gpBillingProductItems, allOrderRestoreListener)
            } else {
                // With nothing to restore, onRestoreFinished is called at once with two empty
                // lists and no API error codes.
                allOrderRestoreListener.onRestoreFinished(ArrayList(), ArrayList(), null)
            }
        }
    }

    /**
     * Always returns a non-null list; a null result from the helper becomes an empty list.
     */
    private fun queryUserStoredOrders(context: Context, userId: String): ArrayList<UserStoredOrder> {
        CPLog.debugValue(tag, "queryUserStoredOrders")
        val userStoredOrderList = ArrayList<UserStoredOrder>()

        // The 1000L literal forces Long arithmetic: 30 days is 2,592,000,000 ms, which is more
        // than Int.MAX_VALUE (2,147,483,647) and would overflow in Int math.
        val oneMonthAgoLong = Date().time - 1000L * 60 * 60 * 24 * 30 // use 30 days ago to query
        CPLog.debugValue(tag, "queryUserStoredOrders time: ${Date(oneMonthAgoLong)} $oneMonthAgoLong")

        val storedOrderList: List<UserStoredOrder>? = UserStoredOrderHelper.getOrdersSince(context, userId, oneMonthAgoLong)

        CPLog.debugValue(tag, "queryUserStoredOrders size: ${storedOrderList?.size}")

        if (storedOrderList != null) {
            userStoredOrderList.addAll(storedOrderList)
        }
        return userStoredOrderList
    }

    /**
     * Returns the first purchase that matches the stored order on all three keys, or null. A
     * purchase whose SKU list holds the plan key but whose token differs does not match.
     */
    private fun checkSamePurchase(purchases: ArrayList<Purchase>, userStoredOrder: UserStoredOrder): Purchase? {
        CPLog.debugValue(tag, "checkSamePurchase")
        logUserStoredOrder("checkSamePurchase userStoredOrder", userStoredOrder)
        for ((index: Int, purchase: Purchase) in purchases.withIndex()) {
            logPurchase("checkSamePurchase purchase index = $index", purchase)
            // All three conditions must hold: the Google order id, the purchase token, and the
            // presence of the stored price plan key among the purchase's SKUs.
            val isSameOrder = purchase.orderId == userStoredOrder.billingPurchaseOrderId &&
                    purchase.purchaseToken == userStoredOrder.billingPurchaseToken &&
                    purchase.skus.contains(userStoredOrder.cpPricePlanKey)
            if (isSameOrder) {
                CPLog.debugValue(tag, "checkSamePurchase isPurchasedOrder && isSameOrder")
                return purchase
            }
        }
        CPLog.debugValue(tag, "checkSamePurchase no match")
        return null
    }

    /**
     * Combines stored orders with the live INAPP and SUBS purchases. The NotHandled lists arrive
     * as copies of the purchases and are shrunk in place as stored orders claim their match;
     * whatever is left is added as orders known only to Google.
     */
    internal fun mergeRestoredOrders(
        context: Context,
        userId: String,
        inAppPurchases: ArrayList<Purchase>,
        inAppNotHandledPurchases: ArrayList<Purchase>,
        subsPurchases: ArrayList<Purchase>,
        subsNotHandledPurchases: ArrayList<Purchase>,
        allOrderRestoreListener: AllOrderRestoreListener
    ) {
        val gpBillingProductItems = ArrayList<GpBillingProductItem>()

        // Same 30-day window as the local-only path, so a Google purchase whose stored order is
        // older shows up here as unmatched.
        val storedOrderList = queryUserStoredOrders(context, userId)

        // The order-id summary only feeds the Crashlytics log; any exception while building it is
        // swallowed so logging can never stop the merge.
        try {
            val ordersIds =
                ArrayList<String?>(storedOrderList.size).apply {
                    storedOrderList.forEach {
                        add(it.cpOrderId)
                    }
                }.joinToString(separator = ", ", prefix = " [ ", postfix = " ] ")

            recordCrashlyticsLog("stored order list: size = ${storedOrderList.size} , ordersIds = ${ordersIds}")
        } catch (e: Exception) {

        }

        // Each stored order produces exactly one item, matched or not, so the item count is at
        // least the number of stored orders.
        for (storedOrder in storedOrderList) {
            var findMatchingPurchase: Purchase? = null
            if (GpBillingUtils.resolveBillingType(storedOrder.cpPricePlanPurchaseType) ==
                BillingClient.SkuType.INAPP) {
                // Non-INAPP purchase types all fall into the SUBS branch below.
                findMatchingPurchase = checkSamePurchase(inAppPurchases, storedOrder).also {
                    // Removing the matched purchase keeps it from also being added later as a
                    // Google-only UNKNOWN item; when there is no match, `it` is null and
                    // remove(null) does nothing.
                    inAppNotHandledPurchases.remove(it)
                }
            } else {
                findMatchingPurchase = checkSamePurchase(subsPurchases, storedOrder).also {
                    subsNotHandledPurchases.remove(it)
                }
            }

            // A matched order is built from the live Purchase, so its acknowledged flag can be
            // read in processPreparedRestoreOrders; an unmatched one keeps only the stored order
            // id and token.
            if (findMatchingPurchase != null) {
                gpBillingProductItems.add(GpBillingProductItem(
                    storedOrder.dbId,
                    UserStoredOrderHelper.parseStatus(storedOrder),
                    storedOrder.uid,
                    storedOrder.cpOrderId,
                    storedOrder.cpPricePlanKey,
                    storedOrder.cpPricePlanPurchaseType,
                    storedOrder.cpPaymentMethodId,
                    storedOrder.cpProgramId,
                    findMatchingPurchase))
            } else {
                // This constructor takes the stored timestamp, order id and token instead of a
                // Purchase, so the item can still be acknowledged by token later.
                GpBillingProductItem(
                    storedOrder.dbId,
                    UserStoredOrderHelper.parseStatus(storedOrder),
                    storedOrder.timestamp,
                    storedOrder.uid,
                    storedOrder.cpOrderId,
                    storedOrder.cpPricePlanKey,
                    storedOrder.cpPricePlanPurchaseType,
                    storedOrder.cpPaymentMethodId,
                    storedOrder.cpProgramId,
                    storedOrder.billingPurchaseOrderId,
                    storedOrder.billingPurchaseToken
                ).also {
                    gpBillingProductItems.add(it)
                    recordCrashlyticsLog("restore order only stored in local: ${it.toDebugString()}")
                }
            }

        }

        // Google-only purchases are assigned to the current account id rather than to a stored
        // uid, because no stored row exists for them.
        val userAccountId = getUserAccountId(context)

        // Purchases left over after matching get status UNKNOWN. For example, 3 INAPP purchases
        // with 2 matched by stored orders leave 1 UNKNOWN item here.
        for (purchase: Purchase in inAppNotHandledPurchases) {
            gpBillingProductItems.add(GpBillingProductItem(UserStoredOrder.Status.UNKNOWN, userAccountId, purchase))
        }

        // Same best-effort logging pattern: an error while summarizing is ignored.
        try {
            if (inAppNotHandledPurchases.size > 0) {
                val ordersIds =
                    ArrayList<String?>(inAppNotHandledPurchases.size).apply { inAppNotHandledPurchases.forEach { add(it.orderId) } }
                        .joinToString(
                            separator = ", ",
                            prefix = " [ ",
                            postfix = " ] "
                        )

                recordCrashlyticsLog("in app restore order only stored in server: size = ${inAppNotHandledPurchases.size} , orderIds = ${ordersIds}")
            }
        } catch (e: Exception) {

        }


        // Same handling as the INAPP leftovers, for subscriptions that no stored order claimed.
        for (purchase: Purchase in subsNotHandledPurchases) {
            gpBillingProductItems.add(GpBillingProductItem(UserStoredOrder.Status.UNKNOWN, userAccountId, purchase))
        }

        try {
            if (subsNotHandledPurchases.size > 0) {
                val ordersIds =
                    ArrayList<String?>(subsNotHandledPurchases.size).apply { subsNotHandledPurchases.forEach { add(it.orderId) } }
                        .joinToString(
                            separator = ", ",
                            prefix = " [ ",
                            postfix = " ] "
                        )

                recordCrashlyticsLog("sub restore order only stored in server: size = ${subsNotHandledPurchases.size} , orderIds = ${ordersIds}")
            }
        } catch (e: Exception) {

        }

        // An empty merge ends the flow at once with empty lists; otherwise all items go through
        // acknowledgement.
        if (gpBillingProductItems.isNotEmpty()) {
            Collections.sort(gpBillingProductItems, GpBillingProductItem.Sort())
            processPreparedRestoreOrders(context, gpBillingProductItems, allOrderRestoreListener)
        } else {
            allOrderRestoreListener.onRestoreFinished(ArrayList(), ArrayList(), null)
        }

    }

    /**
     * Fans out one acknowledgement step per item and relies on checkAcknowledgedComplete to
     * continue only once every item has reached the finished list, whether synchronously or in a
     * later callback.
     */
    private fun processPreparedRestoreOrders(
        context: Context,
        gpBillingProductItems: List<GpBillingProductItem>,
        allOrderRestoreListener: AllOrderRestoreListener) {
        val failRestoredOrders = ArrayList<GpBillingProductItem>()
        val successRestoredOrders = ArrayList<GpBillingProductItem>()
        // Every item is added here exactly once, on success or on failure; its size reaching the
        // input size is the completion signal.
        val finishedAcknowledgedOrders = ArrayList<GpBillingProductItem>()

        for (billingProductItem: GpBillingProductItem in gpBillingProductItems) {
            CPLog.debugValue(tag, "processPreparedRestoreOrders -->")
            // Relies on the Status enum declaration order: only statuses declared before
            // ACKNOWLEDGED need work, and ACKNOWLEDGED or anything later counts as done.
            if (billingProductItem.storedStatus.ordinal < UserStoredOrder.Status.ACKNOWLEDGED.ordinal) {
                // Items without a live Purchase, such as local-only ones, resolve to false through
                // the elvis and are sent for acknowledgement using their stored token.
                val isAcknowledged = billingProductItem.billingPurchase?.isAcknowledged ?: false
                if (isAcknowledged) {
                    // Already acknowledged at Google, only the status needs updating
                    billingProductItem.storedStatus = UserStoredOrder.Status.ACKNOWLEDGED

                    // Status changes only in memory here; storeOrder is not called in this branch.
                    successRestoredOrders.add(billingProductItem)
                    finishedAcknowledgedOrders.add(billingProductItem)
                    // Called after every item. With 3 items where all are already acknowledged,
                    // the first two calls see 1 and 2 of 3 and do nothing, and the third moves on.
                    checkAcknowledgedComplete(finishedAcknowledgedOrders, gpBillingProductItems, context, successRestoredOrders, failRestoredOrders, allOrderRestoreListener)

                } else {
                    // Means not acknowledged, try acknowledge it now.
                    sendAcknowledgePurchaseRequest(billingProductItem.billingPurchaseToken,
                        AcknowledgePurchaseResponseListener { billingResult: BillingResult ->
                            //this method will run on UI thread.
                            logBillingResult("processPreparedRestoreOrders sendAcknowledgePurchaseRequest onAcknowledgePurchaseResponse", billingResult)

                            // This callback runs on the main thread, so adds to the three shared
                            // lists do not race with each other.
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                billingProductItem.storedStatus = UserStoredOrder.Status.ACKNOWLEDGED
                                // Persists the new ACKNOWLEDGED status so a later restore takes
                                // the already-done branch for this order.
                                storeOrder(context, billingProductItem)

                                successRestoredOrders.add(billingProductItem)
                                finishedAcknowledgedOrders.add(billingProductItem)
                            } else {
                                logBillingFailure(KeyLogActionMessage.FLOW_RESTORE_API_FAIL_GOOGLE_ACKNOWLEDGE, billingProductItem, billingResult)
                                // Means acknowledge fail, those order will return fail to viewer.
                                failRestoredOrders.add(billingProductItem)
                                // A failed item still counts as finished; otherwise completion
                                // would never be reached and the flow would hang.
                                finishedAcknowledgedOrders.add(billingProductItem)
                            }

                            // Evaluated after each asynchronous response; only the last response
                            // of the batch passes the size check.
                            checkAcknowledgedComplete(finishedAcknowledgedOrders, gpBillingProductItems, context, successRestoredOrders, failRestoredOrders, allOrderRestoreListener)
                        })
                }
            } else {
                // Already acknowledged and stored in local
                successRestoredOrders.add(billingProductItem)
                // Counted as success without any Google call because the stored status shows
                // earlier steps already ran.
                finishedAcknowledgedOrders.add(billingProductItem)
                checkAcknowledgedComplete(finishedAcknowledgedOrders, gpBillingProductItems, context, successRestoredOrders, failRestoredOrders, allOrderRestoreListener)
            }
        }
    }

    /**
     * Fires only when the finished count equals the item count. It then cleans stored orders for
     * the successes, reports onRestoreResult, and writes a summary log.
     */
    internal fun checkRestoreComplete(finishedRestoredOrders: ArrayList<GpBillingProductItem>,
                                      billingProductItems: List<GpBillingProductItem>,
                                      context: Context,
                                      successRestoredOrders: ArrayList<GpBillingProductItem>,
                                      failRestoredOrders: ArrayList<GpBillingProductItem>,
                                      allOrderRestoreListener: AllOrderRestoreListener) {
        if (finishedRestoredOrders.size == billingProductItems.size) {
            // Cleanup runs before the listener is told, so a listener that re-reads stored orders
            // sees the cleaned table.
            tryCleanUnusedOrders(context, successRestoredOrders)
            // onRestoreResult is the callback used here; the wrapper in restoreUserOrders ends the
            // billing connection when it fires.
            allOrderRestoreListener.onRestoreResult(successRestoredOrders, failRestoredOrders)
            // Summary logging only; any exception is swallowed so it cannot affect the result
            // already delivered.
            try {
                val succeedOrderIds = successRestoredOrders.map { it.cpOrderId }
                    .joinToString(separator = ", ", prefix = " [ ", postfix = " ] ")
                if (failRestoredOrders.size != 0) {
                    val failedOrderIds = failRestoredOrders.map { it.cpOrderId }
                        .joinToString(separator = ", ", prefix = " [ ", postfix = " ] ")
                    recordCrashlyticsLog("stored order list: failed size = ${failRestoredOrders.size} , succeed size = ${successRestoredOrders.size} , \n, failed ordersIds = $failedOrderIds , succeed ordersIds = $succeedOrderIds ")
                } else {
                    recordCrashlyticsLog("stored order list: succeed size = ${successRestoredOrders.size} \n, succeed ordersIds = $succeedOrderIds ")
                }
                val userAccountId = getUserAccountId(context)
                logAction(KeyLogActionMessage.FLOW_RESTORE_RESTORED_ORDER_RESULT, userAccountId)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Gate between the Google acknowledgement stage and the server restore stage; it does nothing
     * until every item has finished acknowledging.
     */
    internal fun checkAcknowledgedComplete(finishedAcknowledgedOrders: ArrayList<GpBillingProductItem>,
                                           billingProductItems: List<GpBillingProductItem>,
                                           context: Context,
                                           successAcknowledgedOrders: ArrayList<GpBillingProductItem>,
                                           failAcknowledgedOrders: ArrayList<GpBillingProductItem>,
                                           allOrderRestoreListener: AllOrderRestoreListener) {
        // check if all acknowledged orders has been processed or not. If yes, then start processAcknowledgedRestoreOrders to re-active orders.
        if (finishedAcknowledgedOrders.size == billingProductItems.size) {
            // When every item failed there is nothing to send to the server. For example, 2 items
            // with 0 successes and 2 failures end here with an empty success list and null error
            // codes.
            if (successAcknowledgedOrders.size == 0 && failAcknowledgedOrders.size == finishedAcknowledgedOrders.size) {
                allOrderRestoreListener.onRestoreFinished(ArrayList(), failAcknowledgedOrders, null)
            } else {
                // Any single success, even alongside failures, goes on to the server restore
                // request.
                processAcknowledgedRestoreOrders(context, successAcknowledgedOrders, failAcknowledgedOrders, allOrderRestoreListener)
            }
        }
    }

    /**
     * Builds one RestorePurchaseInput per acknowledged order and sends them all in one
     * restorePurchases call; the callback object receives the prepared lists to fill in.
     */
    private fun processAcknowledgedRestoreOrders(
        context: Context,
        successAcknowledgedOrders: ArrayList<GpBillingProductItem>,
        failAcknowledgedOrders: ArrayList<GpBillingProductItem>,
        allOrderRestoreListener: AllOrderRestoreListener) {

        CPLog.debugValue(tag, "processAcknowledgedRestoreOrders start -->")
        CPLog.debugValue(tag, "processAcknowledgedRestoreOrders size = ${successAcknowledgedOrders.size}")

        val targetProcessFailedOrders = ArrayList<GpBillingProductItem>()
        val targetProcessFinishedOrders = ArrayList<GpBillingProductItem>()
        val successAfterRestoreSendActiveRequest = ArrayList<GpBillingProductItem>()

        // Acknowledgement failures are carried forward, so the final failed list includes them
        // together with any server-side failures.
        targetProcessFailedOrders.addAll(failAcknowledgedOrders)

        val restoreInputList = ArrayList<RestorePurchaseInput>()

        // Best-effort Crashlytics summary; exceptions are ignored.
        try {
            if (successAcknowledgedOrders.size > 0) {
                val ordersIds =
                    ArrayList<String?>(successAcknowledgedOrders.size).apply {
                        successAcknowledgedOrders.forEach {
                            add(it.cpOrderId)
                        }
                    }.joinToString(separator = ", ", prefix = " [ ", postfix = " ] ")

                recordCrashlyticsLog("success acknowledged orders when restore, size = ${successAcknowledgedOrders.size}, orderIds = ${ordersIds}")
            }
        } catch (e: Exception) {

        }

        // Only acknowledged orders go to the server. Each input pairs the server-side order, plan,
        // payment method and program ids with the Google order id and token as the receipt.
        for (billingProductItem: GpBillingProductItem in successAcknowledgedOrders) {
            logBillingProductItem("processAcknowledgedRestoreOrders billingProductItem", billingProductItem)

            val restorePurchaseInput = RestorePurchaseInput()
            restorePurchaseInput.orderId = billingProductItem.cpOrderId
            restorePurchaseInput.pricePlanKey = billingProductItem.cpPricePlanKey
            restorePurchaseInput.paymentMethodId = billingProductItem.cpPaymentMethodId
            restorePurchaseInput.programId = billingProductItem.cpProgramId

            val restoreParameter = PaymentMethodParametersInput()
            restoreParameter.paymentMethodOrderId = billingProductItem.billingPurchaseOrderId
            restoreParameter.paymentMethodReceipt = billingProductItem.billingPurchaseToken
            // A fixed package name is sent with every receipt; the same literal is used in
            // processAcknowledgedPurchaseOrder.
            restoreParameter.iapPackageName = "com.zentevia.asiaplay.xl.tv"
            restorePurchaseInput.parameters = restoreParameter

            restoreInputList.add(restorePurchaseInput)
        }


        // A single batched call, so its callback sees every order at once instead of one response
        // per order.
        PaymentApiHelper.restorePurchases(context, restoreInputList,
            GpBillingConnectionManagerProcessAcknowledgedRestoreOrdersClosure2(targetProcessFailedOrders,
                successAcknowledgedOrders, allOrderRestoreListener, this, context,
                successAfterRestoreSendActiveRequest, targetProcessFinishedOrders))
    }

    /**
     * onRestoreResult carries the outcome after server processing; onRestoreFinished is also used
     * for the early exits, where apiErrorCodes is null in the calls shown here.
     */
    interface AllOrderRestoreListener {
        fun onRestoreResult(successRestoredOrders: ArrayList<GpBillingProductItem>, failRestoredOrders: ArrayList<GpBillingProductItem>)
        fun onRestoreFinished(successRestoredOrders: ArrayList<GpBillingProductItem>, failRestoredOrders: ArrayList<GpBillingProductItem>, apiErrorCodes: ArrayList<String>?)
    }

    /** End - Restore user's orders */


    /** Step 3 - Query the exactly product detail and launch billing flow (only use when user buy a new product) */

    fun queryPurchaseByOrder(
        activity: Activity,
        pricePlan: GqlPricePlan?,
        orderId: String?,
        billingConnectListener: BillingConnectListener,
        skuListQueryListener: SkuListQueryListener,
        purchasesUpdatedListener: PurchasesUpdatedListener
    ) {
        CPLog.debugValue(tag, "queryPurchaseByOrder =============>")
        clearNonFatalKeys()
        // A destroyed activity ends the call with no callback and no connection, so the caller
        // gets no response at all.
        if (PageLifeUtils.isActivityDestroyed(activity)) return
        // The purchases listener is wrapped so the connection is ended before the dialog result
        // reaches the caller; handleUpdatePurchaseByOrder opens its own new connection afterwards.
        initAndConnect(activity,
        object : PurchasesUpdatedListener {
            override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
                CPLog.debugValue(tag, "queryPurchaseByOrder onPurchasesUpdated ${billingResult.responseCode}")
                // Ending the connection first means the caller must not use this client in its
                // onPurchasesUpdated handler.
                endConnection()
                purchasesUpdatedListener.onPurchasesUpdated(billingResult, purchases)
            }
        }, GpBillingConnectionManagerQueryPurchaseByOrderClosure2(billingConnectListener, this, activity, pricePlan,
            orderId, skuListQueryListener))
    }

    /**
     * Queries Google for the single SKU whose id equals the price plan id and launches the
     * purchase dialog for it. It reports through onSkuListQueried only when no dialog was shown.
     */
    internal fun querySkuDetailByOrder(
        activity: Activity,
        pricePlan: GqlPricePlan?,
        orderId: String?,
        skuListQueryListener: SkuListQueryListener
    ) {
        CPLog.debugValue(tag, "----- querySkuDetailByOrder start -----")
        CPLog.debugValue(tag, "querySkuDetailByOrder, pricePlanId:  ${pricePlan?.id}")
        // A missing plan or order id returns a null result list without querying Google, and the
        // connection stays open.
        if (pricePlan == null || orderId.isNullOrEmpty()) {
            skuListQueryListener.onSkuListQueried(null)
            return
        }

        // The SKU type comes from the plan's purchase type name, and the response entry must match
        // both this type and the plan id.
        val skuType = GpBillingUtils.resolveBillingType(pricePlan.purchaseType.name)
        CPLog.debugValue(tag, "querySkuDetailByOrder, SkuType: $skuType")

        val pricePlanId = pricePlan.id
        // Only one SKU id is requested, so at most one matching entry is expected in the response.
        val params = SkuDetailsParams.newBuilder()
                .setType(skuType)
                .setSkusList(listOf(pricePlanId))
                .build()

        sendQuerySkuDetailsRequest(params, SkuDetailsResponseListener { skuDetailBillingResult: BillingResult, skuDetailList: List<SkuDetails>? ->
            if (skuDetailBillingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                logBillingResult("querySkuDetailByOrder onSkuDetailsResponse", skuDetailBillingResult)

                // Makes sure at most one billing dialog is launched even if the response held
                // duplicate matching entries.
                var targetPurchaseHandled = false
                val billingResults = ArrayList<BillingResult>()
                if (skuDetailList != null) {
                    for ((index: Int, skuDetails: SkuDetails) in skuDetailList.withIndex()) {
                        CPLog.debugValue(tag, "querySkuDetailByOrder onSkuDetailsResponse, skuDetails index = $index: ${skuDetails.sku}")
                        // An entry is accepted only when its sku equals the plan id and its type
                        // equals the requested type; the flag then blocks further launches.
                        if (skuDetails.sku == pricePlanId &&
                            skuDetails.type == skuType &&
                            !targetPurchaseHandled) {

                            // Returns from the lambda only, skipping the listener call; the
                            // connection is left as it is.
                            if (PageLifeUtils.isActivityDestroyed(activity)) return@SkuDetailsResponseListener

                            val launchBillingFlowResult = launchBillingFlow2(activity, skuDetails)
                            // A null result means no client was connected; it is not added, so the
                            // list can end up empty.
                            launchBillingFlowResult?.also { billingResults.add(it) }
                            CPLog.debugValue(tag, "querySkuDetailByOrder launchBillingFlow(is show billing dialog): " + (launchBillingFlowResult?.responseCode).toString())
                            // When the dialog is shown the connection stays open, because the
                            // purchase result still has to arrive through the wrapped
                            // PurchasesUpdatedListener.
                            if (launchBillingFlowResult != null && launchBillingFlowResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                targetPurchaseHandled = true
                                CPLog.debugValue(tag, "querySkuDetailByOrder targetPurchaseHandled(show billing dialog)")
                                // This is the only place onLaunchFailed is called, and it runs on
                                // the OK launch result, with the shown SKU and that result.
                                skuListQueryListener.onLaunchFailed(skuDetails, launchBillingFlowResult)
                            } else {
                                logBillingFlowFailure(KeyLogActionMessage.FLOW_PURCHASE_API_FAIL_GOOGLE_LAUNCH_BILLING_FLOW,
                                    getUserAccountId(activity), orderId, skuDetails.sku, (launchBillingFlowResult?.responseCode).toString())
                                CPLog.debugValue(tag, "launch billing flow fail " + (launchBillingFlowResult?.responseCode).toString())
                            }
                        }
                    }
                }

                // Covers both a failed launch and a response with no matching entry; in the second
                // case billingResults is empty and the logging loop does nothing.
                if (!targetPurchaseHandled) {
                    CPLog.debugValue(tag, "querySkuDetailByOrder !targetPurchaseHandled")
                    for (billingResult: BillingResult in billingResults) {
                        logBillingFailure(KeyLogActionMessage.FLOW_PURCHASE_NOT_FOUND_TARGET_SKU_DETAIL_AND_FAILED_LAUNCH_BILLING_FLOW, null, billingResult)
                    }
                    // Without a dialog no purchase update will arrive, so the connection is ended
                    // here.
                    endConnection()
                    skuListQueryListener.onSkuListQueried(billingResults)
                }

            } else {
                // A failed details query is logged with no product item, and the caller receives
                // that single result.
                logBillingFailure(KeyLogActionMessage.FLOW_PURCHASE_API_FAIL_GOOGLE_QUERY_SKU_DETAIL, null, skuDetailBillingResult)
                endConnection()
                skuListQueryListener.onSkuListQueried(CollectionUtils.asList(skuDetailBillingResult))
            }
            CPLog.debugValue(tag, "----- querySkuDetailByOrder finish -----")
        })
    }

    /**
     * onSkuListQueried means no dialog was shown; a null list marks invalid input, a non-null list
     * holds the Google results behind the failure.
     */
    interface SkuListQueryListener {
        fun onSkuListQueried(billingResults: List<BillingResult>?)
        fun onLaunchFailed(skuDetails: SkuDetails, billingResult: BillingResult)
    }

    /** End - Query session only for one product */


    /** Step 4: Handling purchased results after launch Google Billing Flow Dialog */

    fun handleUpdatePurchaseByOrder(
        context: Context,
        orderId: String?,
        pricePlan: GqlPricePlan?,
        paymentMethod: GqlPaymentMethod?,
        programId: String?,
        purchases: List<Purchase>,
        billingConnectListener: BillingConnectListener,
        purchaseProcessListener: PurchaseProcessListener
    ) {
        CPLog.debugValue(tag, "handleUpdatePurchaseByOrder =============>")
        // A new connection is opened for handling the result, because the wrapper in
        // queryPurchaseByOrder ended the previous one.
        initAndConnect(context, null,
            GpBillingConnectionManagerHandleUpdatePurchaseByOrderClosure(billingConnectListener, this, context,
                orderId, pricePlan, paymentMethod, programId, purchases, purchaseProcessListener))
    }

    /**
     * Picks the first purchased purchase for the plan, stores it as PURCHASED and runs the
     * acknowledge, activate and consume pipeline. When nothing qualifies it reports
     * onProcessFailed with nulls.
     */
    internal fun handlePurchaseByOrder(
        context: Context,
        orderId: String?,
        pricePlan: GqlPricePlan?,
        paymentMethod: GqlPaymentMethod?,
        programId: String?,
        purchases: List<Purchase>,
        purchaseProcessListener: PurchaseProcessListener
    ) {
        CPLog.debugValue(tag, "----- handlePurchaseByOrder start -----")
        var targetPurchaseHandled = false

        val isUserLogin = isUserLoggedIn(context)
        val userId = getUserAccountId(context)
        val isCpOrderReady = pricePlan != null && !orderId.isNullOrEmpty()
        // All preconditions are checked before the loop: the user is logged in, the account id is
        // non-empty, the plan is present and the order id is non-empty.
        if (isUserLogin && !userId.isNullOrEmpty() && isCpOrderReady) {
            CPLog.debugValue(tag, "handlePurchaseByOrder isUserLogin && userAccountId.isNotEmpty() && isCpOrderReady")
            for ((index: Int, purchase: Purchase) in purchases.withIndex()) {
                logPurchase("handlePurchaseByOrder purchase index = $index", purchase)
                // The `!!` is safe here because isCpOrderReady already proved the plan non-null.
                val isInProduct = purchase.skus.contains(pricePlan!!.id)
                // The purchase must hold the plan's SKU and must pass GpBillingUtils.isPurchased.
                val isLegalProductItem = isInProduct && GpBillingUtils.isPurchased(purchase)
                if (isLegalProductItem) {
                    CPLog.debugValue(tag, "handlePurchaseByOrder isLegalProductItem")
                    // Only the first qualifying purchase is processed; later ones are skipped so a
                    // single order never starts two pipelines.
                    if (!targetPurchaseHandled) {
                        CPLog.debugValue(tag, "handlePurchaseByOrder targetPurchaseHandled")
                        targetPurchaseHandled = true

                        val status = UserStoredOrder.Status.PURCHASED
                        val cpOrderId = orderId!!
                        val cpPricePlanId = pricePlan.id
                        val cpPricePlanPurchaseType = pricePlan.purchaseType?.name
                        // paymentMethod is not checked in the precondition, so a null value throws
                        // here.
                        val cpPaymentMethodId = paymentMethod!!.id
                        val gpBillingProductItem = GpBillingProductItem(
                            null, status, userId, cpOrderId, cpPricePlanId, cpPricePlanPurchaseType, cpPaymentMethodId, programId, purchase)

                        // Inserted with a null id, so storeOrder creates a new row; the returned
                        // row id is saved so later storeOrder calls update that row instead of
                        // inserting again.
                        val newStoredId = storeOrder(context, gpBillingProductItem)
                        gpBillingProductItem.storedId = newStoredId

                        recordCrashlyticsLog("$tag order has been stored \n${gpBillingProductItem.toDebugString()}")

                        // The wrapper ends the connection before forwarding either outcome, which
                        // makes the pipeline's final callback the end of this flow.
                        processPurchasedOrder(context, gpBillingProductItem, object : PurchaseProcessListener {
                            override fun onProcessFinished(finishedBillingProductItem: GpBillingProductItem, billingResults: List<BillingResult>?) {
                                endConnection()
                                purchaseProcessListener.onProcessFinished(finishedBillingProductItem, billingResults)
                            }

                            override fun onProcessFailed(failedBillingProductItem: GpBillingProductItem?, billingResults: List<BillingResult>?) {
                                endConnection()
                                purchaseProcessListener.onProcessFailed(failedBillingProductItem, billingResults)
                            }

                        })
                    }
                }
            }
        }

        // Reports the purchases received, with tokens stripped by logPurchaseResult, then ends the
        // connection and fails with nulls.
        if (!targetPurchaseHandled) {
            CPLog.debugValue(tag, "handlePurchaseByOrder !targetPurchaseHandled")
            logPurchaseResult(KeyLogActionMessage.FLOW_PURCHASE_NOT_FOUND_TARGET_PURCHASE, userId, orderId, null, purchases, null)
            endConnection()
            purchaseProcessListener.onProcessFailed(null, null)
        }
        CPLog.debugValue(tag, "----- handlePurchaseByOrder finish -----")
    }

    /**
     * First pipeline stage: persist the item, acknowledge it at Google, then hand it to
     * activation; an acknowledgement failure ends the pipeline.
     */
    private fun processPurchasedOrder(context: Context, billingProductItem: GpBillingProductItem, purchaseProcessListener: PurchaseProcessListener) {
        CPLog.debugValue(tag, "processPurchasedOrder -->")
        logBillingProductItem("processPurchasedOrder billingProductItem", billingProductItem)

        // Persists the PURCHASED state before the network call, so a crash during acknowledgement
        // leaves a row that restore can pick up again.
        storeOrder(context, billingProductItem)

        sendAcknowledgePurchaseRequest(billingProductItem.billingPurchaseToken,
            AcknowledgePurchaseResponseListener { billingResult: BillingResult ->

                logBillingResult("processPurchasedOrder sendAcknowledgePurchaseRequest onAcknowledgePurchaseResponse", billingResult)

                // Status becomes ACKNOWLEDGED only in memory here;
                // processAcknowledgedPurchaseOrder persists it as its first step.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    billingProductItem.storedStatus = UserStoredOrder.Status.ACKNOWLEDGED
                    processAcknowledgedPurchaseOrder(context, billingProductItem, purchaseProcessListener)

                } else {
                    logBillingFailure(KeyLogActionMessage.FLOW_PURCHASE_API_FAIL_GOOGLE_ACKNOWLEDGE, billingProductItem, billingResult)

                    // The failure reaches the caller with the item and the one result, and the
                    // connection is ended by the wrapper in handlePurchaseByOrder.
                    purchaseProcessListener.onProcessFailed(billingProductItem, CollectionUtils.asList(billingResult))
                }
            })

    }

    /**
     * Writes the item as a UserStoredOrder row. It inserts when storedId is null and returns the
     * new id, otherwise updates and returns the existing id; a null item returns null.
     */
    internal fun storeOrder(context: Context, billingProductItem: GpBillingProductItem?): Long? {
        logBillingProductItem("storeOrder billingProductItem", billingProductItem)

        if (billingProductItem == null) return null

        val userStoredOrder = UserStoredOrder(
            billingProductItem.storedStatus.name,
            billingProductItem.cpUserId,
            billingProductItem.cpOrderId,
            billingProductItem.cpPricePlanKey,
            billingProductItem.cpPricePlanPurchaseType,
            billingProductItem.cpPaymentMethodId,
            billingProductItem.cpProgramId,
            billingProductItem.billingPurchaseOrderId,
            billingProductItem.billingPurchaseToken
        )

        // Copying the id makes updateOrder target the existing row instead of a fresh one.
        if (billingProductItem.storedId != null) {
            userStoredOrder.dbId = billingProductItem.storedId
        }

        // The timestamp is overwritten only when the item carries a stored purchase time;
        // otherwise the UserStoredOrder constructor's value stays.
        if (billingProductItem.storedPurchaseTime != null) {
            userStoredOrder.timestamp = billingProductItem.storedPurchaseTime!!
        }

        // Callers that ignore the return value and pass an item without storedId insert a new row
        // each time, so the id must be set after the first insert.
        if (billingProductItem.storedId == null) {
            return UserStoredOrderHelper.insertOrder(context, userStoredOrder)
        } else {
            updateStoredOrder(context, userStoredOrder)
            return billingProductItem.storedId
        }
    }

    private fun updateStoredOrder(context: Context, userStoredOrder: UserStoredOrder) {
        logStoredOrder("updateStoredOrder userStoredOrder", userStoredOrder)
        UserStoredOrderHelper.updateOrder(context, userStoredOrder)
    }

    /**
     * Second stage: persists ACKNOWLEDGED, then asks the server to activate the order with the
     * Google receipt. Success moves to the consume stage; an error moves to the order lookup in
     * processActivateFailedOrder.
     */
    internal fun processAcknowledgedPurchaseOrder(
        context: Context,
        billingProductItem: GpBillingProductItem,
        purchaseProcessListener: PurchaseProcessListener) {
        CPLog.debugValue(tag, "processAcknowledgedPurchaseOrder -->")

        storeOrder(context, billingProductItem)

        // Only the server order id and the Google receipt fields are sent; plan and program are
        // not part of this input.
        val activateOrderInput = ActivateOrderInput()
        activateOrderInput.orderId = billingProductItem.cpOrderId

        val acknowledgedParameter = PaymentMethodParametersInput()
        acknowledgedParameter.paymentMethodOrderId = billingProductItem.billingPurchaseOrderId
        acknowledgedParameter.paymentMethodReceipt = billingProductItem.billingPurchaseToken
        acknowledgedParameter.iapPackageName = "com.zentevia.asiaplay.xl.tv"
        activateOrderInput.parameters = acknowledgedParameter

        // The callback's orderId and redirect URL are not used; success only moves the item to
        // ACTIVATED.
        PaymentApiHelper.activateOrder(context, activateOrderInput, object : PaymentApiHelper.OrderDataCallback {
            override fun onOrderReady(orderId: String?, paymentRedirectURL: String?) {
                logBillingProductItem("processAcknowledgedPurchaseOrder activateOrder onSuccess", billingProductItem)

                // Set in memory; processActivatedAndRestoredOrder stores it as its first step.
                billingProductItem.storedStatus = UserStoredOrder.Status.ACTIVATED

                processActivatedAndRestoredOrder(context, billingProductItem, purchaseProcessListener)
            }

            // Activation errors do not end the flow directly; the order is looked up first, since
            // its state on the server decides the outcome.
            override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
                CPLog.debugValue(tag, "processAcknowledgedPurchaseOrder activateOrder onError")
                logApiFailure(KeyLogActionMessage.FLOW_PURCHASE_API_FAIL_CP_ACTIVE_ORDER, billingProductItem, apiError)

                processActivateFailedOrder(context, billingProductItem, purchaseProcessListener)
            }
        })
    }

    /**
     * Third stage, shared by purchase and restore: persist, then consume in-app items not yet
     * consumed; subscriptions and consumed items skip straight to cleanup and success.
     */
    internal fun processActivatedAndRestoredOrder(
        context: Context,
        billingProductItem: GpBillingProductItem,
        purchaseProcessListener: PurchaseProcessListener) {
        CPLog.debugValue(tag, "processActivatedAndRestoredOrder -->")

        storeOrder(context, billingProductItem)

        // Subscriptions are never consumed. Consuming an in-app item lets the same product be
        // bought again, so consumption is done only after the server has the order.
        if (GpBillingUtils.isInAppItem(billingProductItem) &&
                billingProductItem.storedStatus != UserStoredOrder.Status.CONSUMED) {
            sendConsumePurchaseRequest(billingProductItem.billingPurchaseToken, object : ConsumeResponseListener {
                override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {

                    logBillingResult("sendConsumePurchaseRequest onConsumeResponse", billingResult)

                    // On OK the status becomes CONSUMED and processConsumedPurchase stores it; any
                    // other code fails the item with that result.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        billingProductItem.storedStatus = UserStoredOrder.Status.CONSUMED
                        processConsumedPurchase(context, billingProductItem, purchaseProcessListener)
                    } else {
                        // Means consume fail, those order will return fail to viewer.
                        logBillingFailure(KeyLogActionMessage.FLOW_PURCHASE_AND_RESTORE_API_FAIL_GOOGLE_CONSUME, billingProductItem, billingResult)

                        purchaseProcessListener.onProcessFailed(billingProductItem, CollectionUtils.asList(billingResult))
                    }
                }
            })
        } else {
            // Cleanup runs only on this path and after consumption; the row for this item is saved
            // first by storeOrder above.
            deleteDuplicatedStoredOrders(context, billingProductItem)

            purchaseProcessListener.onProcessFinished(billingProductItem, null)
        }
    }

    /**
     * Fallback after a failed activation: sends a GraphQL getOrder query with the server order id
     * and lets the callback object decide how to continue.
     */
    internal fun processActivateFailedOrder(
        context: Context,
        billingProductItem: GpBillingProductItem,
        purchaseProcessListener: PurchaseProcessListener) {
        CPLog.debugValue(tag, "processActivateFailedOrder")

        val params = JsonObject()
        params.addProperty("id", billingProductItem.cpOrderId)

        // The query text is assembled with fragments from the payment endpoint's cached files,
        // using the application context rather than the caller's context.
        val query = GqlCacheManager.getInstance().buildQueryWithFragments(
                getAppContext(),
                GqlEndPoint.PAYMENT,
                GqlFileNameConstant.getOrderFile
        )

        val gqlParam = GqlBodyParam.Builder()
                .setQuery(query)
                .setVariables(params)
                .build()

        // Retrofit call built from the shared ServiceGenerator; enqueue runs it asynchronously.
        val call = ServiceGenerator.createService(GqlPaymentApiService::class.java).getOrder(gqlParam)

        val gqlQueryName = gqlParam.query

        // The query string is passed along as well, for use in the callback's logging.
        call.enqueue(GpBillingConnectionManagerProcessActivateFailedOrderClosure(billingProductItem, this, context,
            purchaseProcessListener, gqlQueryName))
    }

    /**
     * Final stage after consumption: store CONSUMED, remove duplicate rows for the same Google
     * purchase, then report success with no billing results.
     */
    internal fun processConsumedPurchase(context: Context, billingProductItem: GpBillingProductItem, purchaseProcessListener: PurchaseProcessListener) {
        CPLog.debugValue(tag, "processConsumedPurchase -->")
        storeOrder(context, billingProductItem)

        deleteDuplicatedStoredOrders(context, billingProductItem)

        purchaseProcessListener.onProcessFinished(billingProductItem, null)
    }


    /**
     * Deletes stored rows for this user that carry the same Google order id and token, through the
     * helper.
     */
    fun deleteDuplicatedStoredOrders(context: Context, billingProductItem: GpBillingProductItem) {
        logBillingProductItem("deleteDuplicatedStoredOrders billingProductItem", billingProductItem)

        UserStoredOrderHelper.deletePurchase(context, billingProductItem.cpUserId, billingProductItem.billingPurchaseOrderId, billingProductItem.billingPurchaseToken)
    }

    /** end - handle purchased */


    /** Additional functions */

    fun checkPlayServicesAvailable(context: Context): Boolean {
        // Returns true only for ConnectionResult.SUCCESS; any other status, or an exception from
        // the availability check, yields false.
        CPLog.debugValue(tag, "checkPlayServicesAvailable =============>")
        var isAvailable = false
        try {
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            if (googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                isAvailable = true
            }
        } catch (e: Exception) {
            CPLog.debugValue(tag, "checkPlayServicesAvailable exception: ${e.printStackTrace()}")
        }
        CPLog.debugValue(tag, "checkPlayServicesAvailable result: $isAvailable")
        return isAvailable
    }

    fun runOnMainThread(runnable: Runnable) {
        // Runs inline when already on the main thread, so callbacks there run synchronously before
        // the caller returns; from other threads the runnable is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    /**
     * Calls the helper's updatePurchase, not a delete, with the user id and Google order id and
     * token.
     */
    private fun deleteUserDuplicatedStoredOrders(context: Context, billingProductItem: GpBillingProductItem) {
        logBillingProductItem("deleteUserDuplicatedStoredOrders billingProductItem", billingProductItem)

        UserStoredOrderHelper.updatePurchase(context, billingProductItem.cpUserId, billingProductItem.billingPurchaseOrderId, billingProductItem.billingPurchaseToken)
    }

    /**
     * Restore cleanup: updates the stored row for each successful order, then deletes the user's
     * old orders.
     */
    internal fun tryCleanUnusedOrders(context: Context, targetProcessFinishedOrders: List<GpBillingProductItem>) {
        CPLog.debugValue(tag, "tryCleanUnUsedOrders targetProcessFinishedOrders size: ${targetProcessFinishedOrders.size}")
        // The parameter is non-null, so the let block always runs; an empty list just skips the
        // loop.
        targetProcessFinishedOrders?.let {
            for (billingProductItem: GpBillingProductItem in it) {
                deleteUserDuplicatedStoredOrders(context, billingProductItem)
            }
        }
        // Runs even when the list is empty, so old rows are pruned after every completed restore.
        deleteUserOverdueOrders(context)
    }

    /**
     * Does nothing when there is no account id; the safe call skips the delete.
     */
    private fun deleteUserOverdueOrders(context: Context) {
        CPLog.debugValue(tag, "deleteUserOverdueOrders")

        val userId = getUserAccountId(context)

        userId?.let {
            // Cut-off is now minus 2,592,000,000 ms (30 days), the same span used by
            // queryUserStoredOrders.
            val twoMonthAgo = Date().time - 1000L * 60 * 60 * 24 * 30

            UserStoredOrderHelper.deleteOlderThan(context, userId, twoMonthAgo)
        }
    }

    /** format print for debugging usage */

    internal fun logRestoreOutput(desc: String, gqlRestorePurchaseOutput: GqlRestorePurchaseOutput?) {
        // Debug-only dump of one server restore output; nothing is logged when the output is null.
        val builder = StringBuilder("$desc:  \n")
        if (gqlRestorePurchaseOutput != null) {
            val orderId = gqlRestorePurchaseOutput.orderId
            val pricePlanKey = gqlRestorePurchaseOutput.pricePlanKey
            val purchaseType = gqlRestorePurchaseOutput.purchaseType
            val paymentMethodId = gqlRestorePurchaseOutput.paymentMethodId
            val programId = gqlRestorePurchaseOutput.programId
            val parameters = gqlRestorePurchaseOutput.parameters
            // parameters is read without a null check, so this output type must always carry
            // parameters.
            val paymentMethodOrderId = parameters.paymentMethodOrderId
            val paymentMethodReceipt = parameters.paymentMethodReceipt
            val restoreFinished = gqlRestorePurchaseOutput.restoreFinished
            val errorCode = gqlRestorePurchaseOutput.errorCode
            val errorMessage = gqlRestorePurchaseOutput.errorMessage

            builder.append("orderId: $orderId " +
                    "\npricePlanKey: $pricePlanKey " +
                    "\npurchaseType: $purchaseType " +
                    "\npaymentMethodId: $paymentMethodId " +
                    "\nprogramId: $programId " +
                    "\npaymentMethodOrderId: $paymentMethodOrderId " +
                    "\npaymentMethodReceipt: $paymentMethodReceipt " +
                    "\nrestoreFinished: $restoreFinished " +
                    "\nerrorCode: $errorCode " +
                    "\nerrorMessage: $errorMessage " +
                    "\n")
            CPLog.debugValue(tag, builder)
        }
    }

    /**
     * Debug dump used by checkSamePurchase; a null order logs nothing at all.
     */
    private fun logUserStoredOrder(desc: String, userStoredOrder: UserStoredOrder?) {
        val builder = StringBuilder("$desc: " + " \n")
        if (userStoredOrder != null) {
            val createdAt = userStoredOrder.timestamp
            val id = userStoredOrder.dbId
            val status = userStoredOrder.status
            val uid = userStoredOrder.uid
            val cpOrderId = userStoredOrder.cpOrderId
            val cpPricePlanKey = userStoredOrder.cpPricePlanKey
            val cpPricePlanPurchaseType = userStoredOrder.cpPricePlanPurchaseType
            val cpPaymentMethodId = userStoredOrder.cpPaymentMethodId
            val cpProgramId = userStoredOrder.cpProgramId
            val billingPurchaseOrderId = userStoredOrder.billingPurchaseOrderId
            val billingPurchaseToken = userStoredOrder.billingPurchaseToken

            builder.append("createdAt: $createdAt " +
                    "\nid: $id " +
                    "\nstatus: $status " +
                    "\nuid: $uid " +
                    "\ncpOrderId: $cpOrderId " +
                    "\ncpPricePlanKey: $cpPricePlanKey " +
                    "\ncpPricePlanPurchaseType: $cpPricePlanPurchaseType " +
                    "\ncpPaymentMethodId: $cpPaymentMethodId " +
                    "\ncpProgramId: $cpProgramId " +
                    "\nbillingPurchaseOrderId: $billingPurchaseOrderId " +
                    "\nbillingPurchaseToken: $billingPurchaseToken " +
                    "\n")
            CPLog.debugValue(tag, builder)
        }
    }

    /**
     * One log line with the response code and debug message of a billing result.
     */
    internal fun logBillingResult(desc: String, billingResult: BillingResult) {
        CPLog.debugValue(tag, "$desc: \n" +
                " billingResult: ${billingResult.responseCode} \n" +
                "debugMessage: ${billingResult.debugMessage} \n")
    }

    /**
     * Null-tolerant short dump of the key ids; a null item prints "null" for every field.
     */
    internal fun logBillingProductItem(desc: String, billingProductItem: GpBillingProductItem?) {
        CPLog.debugValue(tag, "$desc: " +
                "storeId = ${billingProductItem?.storedId}, " +
                "cpUserId = ${billingProductItem?.cpUserId}, " +
                "cpOrderId = ${billingProductItem?.cpOrderId}, " +
                "billingPurchaseOrderId = ${billingProductItem?.billingPurchaseOrderId}, " +
                "storedPurchaseTime = ${billingProductItem?.storedPurchaseTime}")
    }

    private fun logStoredOrder(desc: String, userStoredOrder: UserStoredOrder?) {
        CPLog.debugValue(tag, "$desc: " +
                "storeId = ${userStoredOrder?.dbId}, " +
                "uid = ${userStoredOrder?.uid}, " +
                "cpOrderId = ${userStoredOrder?.cpOrderId}, " +
                "billingPurchaseOrderId = ${userStoredOrder?.billingPurchaseOrderId}, " +
                "createdAt = ${userStoredOrder?.timestamp}")
    }

    /**
     * Unlike the other dumps, the header with purchaseTime is logged even for a null purchase.
     */
    private fun logPurchase(desc: String, purchase: Purchase?) {
        val builder = StringBuilder("$desc: \n" +
                "purchaseTime: ${purchase?.purchaseTime}" + " \n")
        if (purchase != null) {
            val skus = purchase.skus.joinToString()
            val orderId = purchase.orderId
            val purchaseToken = purchase.purchaseToken
            val isAcknowledged = purchase.isAcknowledged
            val purchaseState = purchase.purchaseState
            val accountIdentifiers = purchase.accountIdentifiers?.obfuscatedAccountId
            val quantity = purchase.quantity
            val originalJson = purchase.originalJson

            builder.append("skus: $skus " +
                    "\norderId: $orderId " +
                    "\npurchaseToken: $purchaseToken " +
                    "\nisAcknowledged: $isAcknowledged " +
                    "\npurchaseState: $purchaseState " +
                    "\naccountIdentifiers obfuscatedAccountId: $accountIdentifiers " +
                    "\nquantity: $quantity " +
                    "\noriginalJson: $originalJson " +
                    "\n")
        }
        CPLog.debugValue(tag, builder)
    }

    /**
     * onProcessFailed may get a null item and null results when no qualifying purchase was found
     * in handlePurchaseByOrder.
     */
    interface PurchaseProcessListener {
        fun onProcessFinished(finishedBillingProductItem: GpBillingProductItem, billingResults: List<BillingResult>?)
        fun onProcessFailed(failedBillingProductItem: GpBillingProductItem?, billingResults: List<BillingResult>?)
    }

    /** end - Additional functions */


    /** Extends Non Fatal for Crashlytics usage */
    enum class PauseState(val displayName: String)  {
        /**
         * Each constant carries a readable display name, which is what would be shown rather than
         * the constant name.
         */
        NotPause("Not Set"),
        Purchased("Purchased"),
        Acknowledged("Acknowledged"),
        ActivatedOrRestored("Activated Or Restored"),
        Consumed("Consumed");
    }


    /**
     * Names of the flow steps that can fail; each name is written to the fail-action key and into
     * the non-fatal message.
     */
    enum class KeyLogActionMessage {
        DISCONNECT_WHEN_QUERY_PURCHASE,
        DISCONNECT_WHEN_HANDLE_UPDATED_PURCHASE,
        DISCONNECT_WHEN_RESTORE_ORDER,
        FLOW_PURCHASE_API_FAIL_GOOGLE_PURCHASE,
        FLOW_PURCHASE_NOT_FOUND_TARGET_PURCHASE,
        FLOW_PURCHASE_API_FAIL_GOOGLE_ACKNOWLEDGE,
        FLOW_PURCHASE_API_FAIL_GOOGLE_QUERY_SKU_DETAIL,
        FLOW_PURCHASE_API_FAIL_GOOGLE_LAUNCH_BILLING_FLOW,
        FLOW_PURCHASE_NOT_FOUND_TARGET_SKU_DETAIL_AND_FAILED_LAUNCH_BILLING_FLOW,
        FLOW_PURCHASE_API_FAIL_CP_ACTIVE_ORDER,
        FLOW_PURCHASE_API_FAIL_CP_ACTIVE_FAIL_THEN_GET_ORDER_FAIL,
        FLOW_RESTORE_API_FAIL_GOOGLE_ACKNOWLEDGE,
        FLOW_RESTORE_API_FAIL_CP_RESTORE_ORDER,
        FLOW_RESTORE_RESTORED_ORDERS_SUCCESS_BUT_ORDER_RESTORE_UNSUCCESSFUL,
        FLOW_RESTORE_RESTORED_ORDERS_SUCCESS_BUT_RETURN_EMPTY_LIST,
        FLOW_RESTORE_RESTORED_ORDERS_SUCCESS_STORE_NEW_LOCAL,
        FLOW_PURCHASE_AND_RESTORE_API_FAIL_GOOGLE_CONSUME,
        CONFIRM_STATE_NOT_EXPECTED_PURCHASED_ORDER_STATUS,
        FLOW_RESTORE_RESTORED_ORDER_RESULT;
    }

    /**
     * Records a non-fatal event for a step, setting only the user id and action keys and clearing
     * the order and response keys to empty strings.
     */
    fun logAction(logActionMessage: KeyLogActionMessage, cpUserId: String) {
        val logException = "logActionMessage: ${logActionMessage.name}"
        // The empty strings overwrite any order or response keys left from an earlier report.
        setCrashlyticsBillingKeys(cpUserId, "", "", logActionMessage.name, "", "")
        logNonFatal(logException)
    }

    /**
     * Reports a failed server restore for one item, with the server's errorCode and errorMessage
     * as the response keys; missing values become empty strings.
     */
    internal fun logRestoreApiFailure(logActionMessage: KeyLogActionMessage,
                                      billingProductItem: GpBillingProductItem?,
                                      apiRestoreOutput: GqlRestorePurchaseOutput?) {

        val logException = "logActionMessage: ${logActionMessage.name}, " +
                "apiErrorCode: ${apiRestoreOutput?.errorCode}, " +
                "apiErrorMessage: ${apiRestoreOutput?.errorMessage}"

        // Crashlytics keys take non-null strings, so every absent value falls back to an empty
        // string.
        val cpUserIdKey = billingProductItem?.cpUserId ?: ""
        val cpOrderIdKey = billingProductItem?.cpOrderId ?: ""
        val googleOrderId = billingProductItem?.billingPurchaseOrderId ?: ""
        val failActionKey = logActionMessage.name
        val failResponseCode = apiRestoreOutput?.errorCode ?: ""
        val failDebugMessage = apiRestoreOutput?.errorMessage ?: ""
        setCrashlyticsBillingKeys(cpUserIdKey, cpOrderIdKey, googleOrderId, failActionKey, failResponseCode, failDebugMessage)
        recordCrashlyticsLog("GpBillingProductItem: \n" + billingProductItem?.toDebugString())
        recordCrashlyticsLog(logException)
        logNonFatal(logException)
    }


    /**
     * Reports a GraphQL API failure; only the first entry of the errors list is used for the code
     * and message.
     */
    internal fun logApiFailure(logActionMessage: KeyLogActionMessage,
                               billingProductItem: GpBillingProductItem?,
                               apiError: GqlBaseErrors?) {

        val cpUserIdKey = billingProductItem?.cpUserId ?: ""
        val cpOrderIdKey = billingProductItem?.cpOrderId ?: ""
        val googleOrderId = billingProductItem?.billingPurchaseOrderId ?: ""
        val failActionKey = logActionMessage.name
        // getOrNull(0) returns null for an empty errors list, which then becomes an empty key.
        val failResponseCode = apiError?.errors?.getOrNull(0)?.code ?: ""
        val failDebugMessage = apiError?.errors?.getOrNull(0)?.message ?: ""
        setCrashlyticsBillingKeys(cpUserIdKey, cpOrderIdKey, googleOrderId, failActionKey, failResponseCode, failDebugMessage)
        recordCrashlyticsLog("GpBillingProductItem: \n" + billingProductItem?.toDebugString())

        val logException = "logActionMessage: ${logActionMessage.name}, " +
                "apiErrorCode: ${apiError?.errors?.getOrNull(0)?.code}, " +
                "apiErrorMessage: ${apiError?.errors?.getOrNull(0)?.message}"
        logNonFatal(logException)
    }


    /**
     * Reports a purchase-stage failure with the whole purchase list logged but with every
     * purchaseToken removed.
     */
    fun logPurchaseResult(logActionMessage: KeyLogActionMessage,
                          cpUserId: String,
                          cpOrderId: String?,
                          orderInfo: String?,
                          purchases: List<Purchase>?,
                          billingResult: BillingResult?) {

        val responseCode = billingResult?.responseCode
        val debugMessage = billingResult?.debugMessage

        // Each purchase's original JSON is parsed and its purchaseToken field dropped before
        // logging; a purchase whose JSON fails to parse is left out of the array.
        val removedPurchaseTokenPurchase = JsonArray().apply {
            purchases?.forEach { purchase ->
                try {
                    val origin = JsonParser.parseString(purchase.originalJson)
                    val na = origin.asJsonObject.also {
                        it.remove("purchaseToken")
                    }

                    add(na)
                } catch (e: JsonSyntaxException) {

                }
            }
        }

        val cpOrderIdKey = cpOrderId ?: ""
        // Only the first purchase's order id goes into the order key, even when several purchases
        // were passed.
        val googleOrderId = purchases?.getOrNull(0)?.orderId ?: ""
        val failActionKey = logActionMessage.name
        val failResponseCode = billingResult?.responseCode?.toString() ?: ""
        val failDebugMessage = billingResult?.debugMessage ?: ""
        setCrashlyticsBillingKeys(cpUserId, cpOrderIdKey, googleOrderId, failActionKey, failResponseCode, failDebugMessage)
        recordCrashlyticsLog("orderInfo: $orderInfo")
        recordCrashlyticsLog("purchases: ${removedPurchaseTokenPurchase}")

        val logException = "logActionMessage: ${logActionMessage.name}, " +
                "responseCode: ${responseCode}, " +
                "debugMessage: $debugMessage"
        logNonFatal(logException)
    }

    /**
     * Reports a Google billing failure for an item; a null result means the service disconnected,
     * and the message says so.
     */
    fun logBillingFailure(logActionMessage: KeyLogActionMessage,
                          billingProductItem: GpBillingProductItem?,
                          billingResult: BillingResult?) {
        var responseCode: String
        var debugMessage: String
        // The message is built in two forms; the key values below are derived separately with the
        // same empty-string fallbacks.
        val logException = if (billingResult != null) {
            responseCode = billingResult.responseCode.toString()
            debugMessage = billingResult.debugMessage.toString()
             "logActionMessage: ${logActionMessage.name}, " +
                "responseCode: ${responseCode}, " +
                 "debugMessage: $debugMessage"
        } else {
            "logActionMessage: ${logActionMessage.name}, billingResult: null, check onBillingServiceDisconnected()"
        }

        val cpUserIdKey = billingProductItem?.cpUserId ?: ""
        val cpOrderIdKey = billingProductItem?.cpOrderId ?: ""
        val googleOrderId = billingProductItem?.billingPurchaseOrderId ?: ""
        val failActionKey = logActionMessage.name
        val failResponseCode = billingResult?.responseCode?.toString() ?: ""
        val failDebugMessage = billingResult?.debugMessage ?: ""
        setCrashlyticsBillingKeys(cpUserIdKey, cpOrderIdKey, googleOrderId, failActionKey, failResponseCode, failDebugMessage)
        recordCrashlyticsLog("GpBillingProductItem: \n" + billingProductItem?.toDebugString())
        logNonFatal(logException)
    }

    /**
     * Reports a failed dialog launch. There is no Google order yet, so that key and the debug
     * message are left empty.
     */
    internal fun logBillingFlowFailure(logActionMessage: KeyLogActionMessage,
                                       userId: String?,
                                       cpOrderId: String?,
                                       sku: String?,
                                       billingFlowResponseCode: String) {


        val logException = "logActionMessage: ${logActionMessage.name}, " +
                "responseCode: $billingFlowResponseCode"

        val cpUserIdKey = userId ?: ""
        val cpOrderIdKey = cpOrderId ?: ""
        // Empty because no Google order exists before the dialog completes.
        val googleOrderId = ""
        val failActionKey = logActionMessage.name
        val failResponseCode = billingFlowResponseCode
        val failDebugMessage = ""
        setCrashlyticsBillingKeys(cpUserIdKey, cpOrderIdKey, googleOrderId, failActionKey, failResponseCode, failDebugMessage)

        recordCrashlyticsLog("sku: $sku, orderId: $cpOrderIdKey")

        logNonFatal(logException)
    }

    /**
     * Writes the message to the Crashlytics log and records a GpBillingPaymentException carrying
     * it, so it shows up as a non-fatal issue with the keys set just before.
     */
    private fun logNonFatal(logException: String) {
        if (reportToCrashlytics) {
            recordCrashlyticsLog("$logException")
            CrashlyticUtils.recordException(GpBillingPaymentException("$logException"))
        }
        if (logEnabled) {
            CPLog.debugValue(tag, "Non Fatal, $logException")
        }
    }

    /**
     * The context argument is not read; the id comes from RecordHelper.
     */
    internal fun getUserAccountId(context: Context): String {
        return RecordHelper.getUserAccountId()
    }

    /**
     * Login state comes from SSOModule; the context argument is not read.
     */
    private fun isUserLoggedIn(context: Context): Boolean {
        return SSOModule.isLoggedIn()
    }

    private fun getAppContext(): Context {
        return CPApplication.getAppContext()
    }

    /**
     * Clears only the three failure keys; the user, server order and Google order keys keep their
     * last values.
     */
    private fun clearNonFatalKeys() {
        if (reportToCrashlytics) {
            setCrashlyticsKey(KEY_GOOGLE_BILLING_FAIL_ACTION, "")
            setCrashlyticsKey(KEY_GOOGLE_BILLING_FAIL_RESPONSE_CODE, "")
            setCrashlyticsKey(KEY_GOOGLE_BILLING_FAIL_DEBUG_MESSAGE, "")
        }
        if (logEnabled) {
            CPLog.debugValue(tag, "Non Fatal, clearNonFatalKey")
        }
    }

    /**
     * Sets all six custom keys together, so each report overwrites every value from the previous
     * one.
     */
    private fun setCrashlyticsBillingKeys(cpUserId: String, cpOrderId: String, purchaseId: String, failAction: String, failResultCode: String, failDebugMessage: String) {

        setCrashlyticsKey(KEY_GOOGLE_BILLING_USER_ID, cpUserId)
        setCrashlyticsKey(KEY_GOOGLE_BILLING_CP_ORDER_ID, cpOrderId)
        setCrashlyticsKey(KEY_GOOGLE_BILLING_ORDER_ID, purchaseId)
        setCrashlyticsKey(KEY_GOOGLE_BILLING_FAIL_ACTION, failAction)

        setCrashlyticsKey(KEY_GOOGLE_BILLING_FAIL_RESPONSE_CODE, failResultCode)
        setCrashlyticsKey(KEY_GOOGLE_BILLING_FAIL_DEBUG_MESSAGE, failDebugMessage)
    }

    /**
     * Each key is written to Crashlytics and mirrored to the local log, each gated by its own
     * flag.
     */
    private fun setCrashlyticsKey(key: String, value: String) {
        if (reportToCrashlytics) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        }
        if (logEnabled) {
            CPLog.debugValue(tag, "Non Fatal, $key: $value")
        }
    }

    /**
     * Adds a breadcrumb line to the Crashlytics log, which is attached to the next recorded
     * non-fatal or crash.
     */
    fun recordCrashlyticsLog(log: String) {
        if (reportToCrashlytics) {
            CrashlyticUtils.log(log)
        }
        if (logEnabled) {
            CPLog.debugValue(tag, "Non Fatal, $log")
        }
    }

    companion object {
        /**
         * Log tag shared by every CPLog call in this class.
         */
        val tag: String = GpBillingConnectionManager::class.java.simpleName

        /**
         * Custom key names for identifying the user, the server order and the Google order in a
         * Crashlytics report.
         */
        const val KEY_GOOGLE_BILLING_USER_ID = "BILLING_CP_USER_ID"
        const val KEY_GOOGLE_BILLING_CP_ORDER_ID = "BILLING_CP_ORDER_ID"
        const val KEY_GOOGLE_BILLING_ORDER_ID = "BILLING_GOOGLE_ORDER_ID"

        /**
         * Custom key names for the failed step, its response code and its debug message;
         * clearNonFatalKeys resets only these three.
         */
        const val KEY_GOOGLE_BILLING_FAIL_ACTION = "BILLING_FAIL_ACTION"
        const val KEY_GOOGLE_BILLING_FAIL_RESPONSE_CODE = "BILLING_RESULT_CODE"
        const val KEY_GOOGLE_BILLING_FAIL_DEBUG_MESSAGE = "BILLING_DEBUG_MESSAGE"
    }

}
