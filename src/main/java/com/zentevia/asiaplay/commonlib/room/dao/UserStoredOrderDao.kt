/*
 * Room DAO for a user's stored purchase orders, addressed either by row id or by the pair of
 * billing purchase order id and token.
 */
package com.zentevia.asiaplay.commonlib.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.zentevia.asiaplay.commonlib.room.entity.UserStoredOrder

@Dao
abstract class UserStoredOrderDao {

    /**
     * Returns the uid's orders created strictly after queryFromTime, newest first.
     */
    @Query("SELECT * FROM 'user_stored_order' WHERE :queryFromTime < created_at AND uid = :userId ORDER BY created_at DESC")
    abstract fun findOrdersSince(userId: String?, queryFromTime: Long): List<UserStoredOrder>

    @Query("SELECT * FROM 'user_stored_order' WHERE id = :rowId LIMIT 1")
    abstract fun findById(rowId: Long): UserStoredOrder?

    @Query("DELETE FROM 'user_stored_order' WHERE :deleteByTime > created_at AND uid = :userId")
    abstract fun deleteOrdersBefore(userId: String?, deleteByTime: Long)

    /**
     * A row is deleted only when all three values match.
     */
    @Query("DELETE FROM 'user_stored_order' WHERE uid = :userId AND billing_purchase_order_id = :billingPurchaseOrderId AND billing_purchase_token = :billingPurchaseToken ")
    abstract fun deleteOrderByPurchase(userId: String?, billingPurchaseOrderId: String, billingPurchaseToken: String)

    /**
     * Returns the row id that Room assigns to the inserted order.
     */
    @Insert
    abstract fun insertOrder(userStoredOrder: UserStoredOrder?): Long?

    @Update
    abstract fun updateOrder(userStoredOrder: UserStoredOrder?)

    /**
     * Sets status to COMPLETED on every row of the uid with that billing order id and token.
     */
    @Query("UPDATE 'user_stored_order' SET status = 'COMPLETED' WHERE uid = :userId AND billing_purchase_order_id = :billingPurchaseOrderId AND billing_purchase_token = :billingPurchaseToken ")
    abstract fun updateOrderStatusByPurchase(userId: String?, billingPurchaseOrderId: String, billingPurchaseToken: String)
}
