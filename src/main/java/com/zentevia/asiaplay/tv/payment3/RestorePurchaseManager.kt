/*
 * Runs at most one Google Play purchase restore at a time and passes its events on to every
 * listener that joins while it runs. A start call checks the context, the account id and sign-in.
 * It then sets the running flag, registers the caller's listeners and hands a new
 * GpBillingConnectionManager two private forwarding listeners. Those forwarders relay each event
 * to the shared lists. A connect failure or either restore outcome then clears both lists and
 * drops the flag, and the two restore outcomes also send a local page-status broadcast. Listeners
 * can only be added while a restore is running.
 */
package com.zentevia.asiaplay.tv.payment3

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.tv.sso.SSOModule
import com.zentevia.asiaplay.tv.utils.ClientConfigurationUtils
import com.zentevia.asiaplay.tv.utils.FeatureModule

import java.util.ArrayList

object RestorePurchaseManager {

    enum class RequestProcessResult {
        /**
         * the request will be handled. Use provided callback to get the event.
         */
        LAUNCH,

        /**
         * any previous request is running. Use provided callback to get the callback.
         */
        RUNNING,

        /**
         * the request cannot be done.
         */
        FAIL
    }

    /**
     * Set to true only inside startRestorePurchase, and cleared only by the forwarders'
     * connect-failure and restore callbacks. While it is true, new start calls return RUNNING and
     * registerListeners accepts listeners.
     */
    private var running: Boolean = false

    /**
     * Shared by every caller of the current restore. The forwarders iterate these lists, and
     * resetState empties them once a restore ends, so each registration covers a single restore.
     */
    val billingConnectListeners: ArrayList<GpBillingConnectionManager.BillingConnectListener> = ArrayList()
    val allOrderRestoreListeners: ArrayList<GpBillingConnectionManager.AllOrderRestoreListener> = ArrayList()

    private val mainConnectionListener = object : GpBillingConnectionManager.BillingConnectListener {
        // Connection success only relays the event. The request stays running and its listeners
        // stay registered until a failure or restore callback arrives.
        override fun onConnected(billingResult: BillingResult?) {
            for (billingConnectListener in billingConnectListeners) {
                billingConnectListener.onConnected(billingResult)
            }
        }

        override fun onConnectFailed(billingResult: BillingResult?) {
            for (billingConnectListener in billingConnectListeners) {
                billingConnectListener.onConnectFailed(billingResult)
            }

            // Listeners are notified before the lists are cleared, so they still receive this
            // failure, and none of them is carried over to the next request.
            resetState()
            running = false
        }
    }

    private val mainOrderRestoreListener = object : GpBillingConnectionManager.AllOrderRestoreListener {
        override fun onRestoreFinished(successRestoredOrders: ArrayList<GpBillingProductItem>, failRestoredOrders: ArrayList<GpBillingProductItem>, apiErrorCodes: ArrayList<String>?) {
            for (allOrderRestoreListener in allOrderRestoreListeners) {
                allOrderRestoreListener.onRestoreFinished(successRestoredOrders, failRestoredOrders, apiErrorCodes)
            }

            // Both restore outcomes end the request the same way: clear the listeners, allow a new
            // start, then tell the payment item page to resync.
            resetState()
            running = false
            sendPageStatusBroadcast()
        }

        override fun onRestoreResult(successRestoredOrders: ArrayList<GpBillingProductItem>, failRestoredOrders: ArrayList<GpBillingProductItem>) {
            for (allOrderRestoreListener in allOrderRestoreListeners) {
                allOrderRestoreListener.onRestoreResult(successRestoredOrders, failRestoredOrders)
            }

            resetState()
            running = false
            sendPageStatusBroadcast()
        }
    }

    @JvmStatic
    fun isRestoreAvailable(context: Context?): Boolean {
        // All three conditions must hold. The && chain stops at the first false, so the client
        // configuration and the payment cache are only consulted when the feature flag is on.
        return FeatureModule.isRestorePurchaseEnabled() && ClientConfigurationUtils.isRestorePurchaseSupported(context) && PaymentCache.getInstance().billingInitialized
    }

    /**
     *
     * @return true for successfully listening. false for nothing happens.
     */
    @JvmStatic
    @Synchronized
    fun registerListeners(billingConnectListener: GpBillingConnectionManager.BillingConnectListener?,
                          allOrderRestoreListener: GpBillingConnectionManager.AllOrderRestoreListener?) : Boolean {
        // Outside a running restore nothing is stored and false is returned, so no listener can
        // wait on a request that has not started. The contains checks keep one listener from being
        // called twice for the same event.
        if (running) {
            billingConnectListener?.let { listener ->
                if (!billingConnectListeners.contains(listener))
                    billingConnectListeners.add(listener)
            }
            allOrderRestoreListener?.let { listener ->
                if (!allOrderRestoreListeners.contains(listener))
                    allOrderRestoreListeners.add(listener)
            }

            return true
        }

        return false
    }

    @JvmStatic
    @Synchronized
    fun clearListeners() {
        billingConnectListeners.clear()
        allOrderRestoreListeners.clear()
    }

    /**
     * When autoListenerIfRunning is true, the provided listeners will be added if other request is running.
     */
    @JvmStatic
    @Synchronized
    fun restorePurchaseAllTypes(context: Context?, googleAccountId: String?, billingConnectListener: GpBillingConnectionManager.BillingConnectListener?, allOrderRestoreListener: GpBillingConnectionManager.AllOrderRestoreListener?, autoListenerIfRunning: Boolean = false) : RequestProcessResult {
        // Covers both one-time products and subscriptions, with initiatedByUser false.
        // autoListenerIfRunning defaults to false, so a concurrent caller is told
        // onConnectFailed(null).
        val skuTypes: ArrayList<String> = ArrayList()
        skuTypes.add(BillingClient.SkuType.INAPP)
        skuTypes.add(BillingClient.SkuType.SUBS)

        return startRestorePurchase(context, googleAccountId, skuTypes, false, billingConnectListener, allOrderRestoreListener, autoListenerIfRunning)
    }

    /**
     * When autoListenerIfRunning is true, the provided listeners will be added if other request is running.
     */
    @JvmStatic
    @Synchronized
    fun restoreInAppPurchase(context: Context?, googleAccountId: String?, billingConnectListener: GpBillingConnectionManager.BillingConnectListener?, allOrderRestoreListener: GpBillingConnectionManager.AllOrderRestoreListener?, autoListenerIfRunning: Boolean) : RequestProcessResult {
        // Covers one-time products only, and is flagged as initiated by the user, unlike
        // restorePurchaseAllTypes.
        val skuTypes: ArrayList<String> = ArrayList()
        skuTypes.add(BillingClient.SkuType.INAPP)

        return startRestorePurchase(context, googleAccountId, skuTypes, true, billingConnectListener, allOrderRestoreListener, autoListenerIfRunning)
    }

    /**
     *
     * @return [RequestProcessResult.LAUNCH] for launching a request, [RequestProcessResult.RUNNING] for having other running request,
     * [RequestProcessResult.FAIL] when the request cannot be made.
     */
    @JvmStatic
    @Synchronized
    fun startRestorePurchase(context: Context?, googleAccountId: String?, skuTypes: ArrayList<String>, initiatedByUser: Boolean, billingConnectListener: GpBillingConnectionManager.BillingConnectListener?, allOrderRestoreListener: GpBillingConnectionManager.AllOrderRestoreListener?, autoListenerIfRunning: Boolean) : RequestProcessResult {
        // Each failed precondition returns FAIL without touching the listeners or the running
        // flag, so no callback is invoked for it.
        if (context == null)
            return RequestProcessResult.FAIL
        if (googleAccountId == null)
            return RequestProcessResult.FAIL
        if (!SSOModule.isLoggedIn())
            return RequestProcessResult.FAIL

        CPLog.verboseValue(RestorePurchaseManager::class.java.simpleName, "startRestorePurchase: $running")
        // A second request never starts a parallel restore. It either joins the running one, or
        // its connect listener gets onConnectFailed(null) at once and its restore listener is
        // never called; RUNNING is returned in both cases.
        if (running) {
            if (autoListenerIfRunning) {
                registerListeners(billingConnectListener, allOrderRestoreListener)
            } else {
                billingConnectListener?.onConnectFailed(null)
            }
            return RequestProcessResult.RUNNING
        }
        // The flag must be set before registering, because registerListeners drops listeners while
        // nothing is running.
        running = true

        registerListeners(billingConnectListener, allOrderRestoreListener)

        // A new connection manager is created for each request, and only the application context
        // is handed on, not the caller's context.
        val gpBillingConnectionManager = GpBillingConnectionManager()
        val applicationContext = context.applicationContext
        // The manager receives the private forwarders, not the caller's listeners, so every
        // registered listener and the state reset go through them.
        gpBillingConnectionManager.restoreOrdersByUser(applicationContext,  googleAccountId,  skuTypes, initiatedByUser,  mainConnectionListener,  mainOrderRestoreListener)
        return RequestProcessResult.LAUNCH
    }

    /**
     * Only clears the listener lists; the callers drop the running flag themselves right after.
     */
    private fun resetState() {
        clearListeners()
    }

    /**
     * Restore purchase of all types. If another request is running,
     * [GpBillingConnectionManager.BillingConnectListener.onConnectFailed] is called with null.
     *
     * @see [restorePurchaseAllTypes]
     */
    @JvmStatic
    fun restorePurchase(context: Context?, googleAccountId: String?, billingConnectListener: GpBillingConnectionManager.BillingConnectListener?, allOrderRestoreListener: GpBillingConnectionManager.AllOrderRestoreListener?) : RequestProcessResult {
        return restorePurchaseAllTypes(context, googleAccountId, billingConnectListener, allOrderRestoreListener)
    }

    /**
     * Gives the same result as isSignedInAndRestoreAvailable; the null check here only returns
     * early.
     */
    @JvmStatic
    fun canRestore(context: Context?) : Boolean {
        if (context == null) {
            return false
        }

        return isSignedInAndRestoreAvailable(context)
    }

    @JvmStatic
    fun isSignedInAndRestoreAvailable(context: Context?) : Boolean {
        if (context == null) {
            return false
        }

        // Sign-in is checked first, then the three availability conditions of isRestoreAvailable.
        return SSOModule.isLoggedIn() && isRestoreAvailable(context)
    }

    private fun sendPageStatusBroadcast() {
        // Uses the application instance because the forwarding callbacks that call this hold no
        // caller context.
        val localBroadcastManager : LocalBroadcastManager = LocalBroadcastManager.getInstance(CPApplication.getInstance())
        // The broadcast stays within this process and carries only the action, with no extras.
        val intent = Intent("ACTION_SYNC_PAYMENT_ITEM_PAGE_STATUS")
        localBroadcastManager.sendBroadcast(intent)
    }
}
