/*
 * Wraps the stored-order DAO of the shared Room database: deleting orders older than a time or
 * matching purchase identifiers, updating order status, looking orders up, and inserting or
 * updating whole records. Most calls run on the caller's thread and do nothing or return null when
 * the context is null. insertOrder instead runs its two steps on a new single-thread executor and
 * blocks on each result. parseStatus maps the stored status string onto the Status enum.
 */
package com.zentevia.asiaplay.commonlib.helper

import android.content.Context
import com.zentevia.asiaplay.commonlib.room.CommonLibRoomDatabaseHelper
import com.zentevia.asiaplay.commonlib.room.entity.UserStoredOrder
import java.util.concurrent.Executors

object UserStoredOrderHelper {

    val TAG = UserStoredOrderHelper::class.java.simpleName

    fun deleteOlderThan(context: Context?, userId: String, deleteByTime: Long) {
        context ?: return

        val database = CommonLibRoomDatabaseHelper.getOrCreateDatabase(context)
        database?.getUserStoredOrderDao()?.deleteOrdersBefore(userId, deleteByTime)
    }

    fun deletePurchase(context: Context?, userId: String, billingPurchaseOrderId: String, billingPurchaseToken: String) {
        context ?: return

        val database = CommonLibRoomDatabaseHelper.getOrCreateDatabase(context)
        database?.getUserStoredOrderDao()?.deleteOrderByPurchase(userId, billingPurchaseOrderId, billingPurchaseToken)
    }

    fun updatePurchase(context: Context?, userId: String, billingPurchaseOrderId: String, billingPurchaseToken: String) {
        context ?: return

        val database = CommonLibRoomDatabaseHelper.getOrCreateDatabase(context)
        database?.getUserStoredOrderDao()?.updateOrderStatusByPurchase(userId, billingPurchaseOrderId, billingPurchaseToken)
    }

    /**
     * valueOf is case-sensitive and throws for an unknown name, so an empty string or any text
     * that is not exactly a constant name yields UNKNOWN.
     */
    fun parseStatus(userStoredOrder: UserStoredOrder) : UserStoredOrder.Status {
        var status = UserStoredOrder.Status.UNKNOWN
        if (userStoredOrder.status.isNotEmpty()) {
            try {
                status = UserStoredOrder.Status.valueOf(userStoredOrder.status)
            }
            catch (e: Exception) {
            }
        }

        return status
    }

    fun getOrderByRowId(context: Context?, rowId: Long) : UserStoredOrder? {
        context ?: return null
        val database = CommonLibRoomDatabaseHelper.getOrCreateDatabase(context)
        return database?.getUserStoredOrderDao()?.findById(rowId)
    }

    fun getOrdersSince(context: Context?, userId: String?, queryFromTime: Long) : List<UserStoredOrder>? {
        context ?: return null

        val database = CommonLibRoomDatabaseHelper.getOrCreateDatabase(context)
        return database?.getUserStoredOrderDao()?.findOrdersSince(userId, queryFromTime)
    }

    fun insertOrder(context: Context?, userStoredOrder: UserStoredOrder) : Long? {
        context ?: return null

        // Both tasks go to the same single-thread executor, so the lookup runs after the insert
        // has finished, and the caller blocks on each future in turn.
        val insertThread = Executors.newSingleThreadExecutor()
        val userStoredOrderRowIdFuture = insertThread.submit<Long> {
            val database = CommonLibRoomDatabaseHelper.getOrCreateDatabase(context)
            database?.getUserStoredOrderDao()?.insertOrder(userStoredOrder)
        }
        try {
            // A null row id, for example when no database is available, skips the lookup and ends
            // in the null result.
            userStoredOrderRowIdFuture.get()?.also { userStoredOrderRowId ->
                val userStoredOrderIdFuture = insertThread.submit<Long> {
                    // The record is read back by row id so the result is its stored dbId, not the
                    // insert's row id.
                    val userStoredOrderNew = getOrderByRowId(context, userStoredOrderRowId)

                    return@submit userStoredOrderNew?.dbId
                }

                // get() rethrows a task failure as ExecutionException, which the catch below turns
                // into null.
                return userStoredOrderIdFuture.get()
            }
        }
        catch (e: Exception) {
            // Failures fall through to the null result.
        }

        return null
    }

    fun updateOrder(context: Context?, userStoredOrder: UserStoredOrder) {
        context ?: return
        val database = CommonLibRoomDatabaseHelper.getOrCreateDatabase(context)
        database?.getUserStoredOrderDao()?.updateOrder(userStoredOrder)
    }
}
