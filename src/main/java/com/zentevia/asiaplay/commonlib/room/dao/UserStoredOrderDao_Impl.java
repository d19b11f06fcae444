/*
 * Runs the stored-order SQL against a RoomDatabase. An insert adapter and an update adapter share
 * one binding helper, three reusable statements cover the deletes and the status change, and two
 * queries map rows back through readUserStoredOrder. Every write runs inside a transaction that
 * commits only when setTransactionSuccessful ran before endTransaction, so a thrown exception
 * rolls it back. Every method first asserts that it is off the main thread. Each acquired
 * statement or query is released in a finally block so that the next call can reuse it.
 */
package com.zentevia.asiaplay.commonlib.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zentevia.asiaplay.commonlib.room.entity.UserStoredOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the user_stored_order table; dbId maps to the id column and timestamp to
 * created_at.
 */
public final class UserStoredOrderDao_Impl extends UserStoredOrderDao {
  /**
   * All adapters and statements run against this database and take part in its transactions.
   */
  public final RoomDatabase __db;

  /**
   * Binds through bindUserStoredOrder, so the helper's column order must match the insert text.
   */
  public final EntityInsertionAdapter<UserStoredOrder> __insertionAdapterOfUserStoredOrder;

  /**
   * Binds the same eleven values plus the id of the row to change.
   */
  public final EntityDeletionOrUpdateAdapter<UserStoredOrder> __updateAdapterOfUserStoredOrder;

  /**
   * Each SharedSQLiteStatement hands out one compiled statement at a time, so every acquire must
   * be paired with a release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteOrdersBefore;

  public final SharedSQLiteStatement __preparedStmtOfDeleteOrderByPurchase;

  public final SharedSQLiteStatement __preparedStmtOfUpdateOrderStatusByPurchase;

  /**
   * Each holder only supplies its SQL through createQuery; the constructor runs none of it.
   */
  public UserStoredOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserStoredOrder = new EntityInsertionAdapter<UserStoredOrder>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as an id already in the table, fail the
        // statement with an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `user_stored_order` (`status`,`uid`,`cp_order_id`,`cp_price_plan_key`,`cp_price_plan_purchase_type`,`cp_payment_method_id`,`cp_program_id`,`billing_purchase_order_id`,`billing_purchase_token`,`id`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UserStoredOrder value) {
        bindUserStoredOrder(statement, value);
      }
    };
    this.__updateAdapterOfUserStoredOrder = new EntityDeletionOrUpdateAdapter<UserStoredOrder>(__db) {
      @Override
      public String createQuery() {
        // The id column is set to its own value and matched in WHERE, so the row keeps its key. A
        // null dbId matches no row, since id = NULL is never true in SQL.
        return "UPDATE OR ABORT `user_stored_order` SET `status` = ?,`uid` = ?,`cp_order_id` = ?,`cp_price_plan_key` = ?,`cp_price_plan_purchase_type` = ?,`cp_payment_method_id` = ?,`cp_program_id` = ?,`billing_purchase_order_id` = ?,`billing_purchase_token` = ?,`id` = ?,`created_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UserStoredOrder value) {
        bindUserStoredOrder(statement, value);
        // Placeholder 12 is the WHERE id, after the eleven SET values.
        if (value.getDbId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, value.getDbId());
        }
      }
    };
    this.__preparedStmtOfDeleteOrdersBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows strictly older than the cutoff are deleted; a row created exactly at
        // deleteByTime is kept.
        final String _query = "DELETE FROM 'user_stored_order' WHERE ? > created_at AND uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrderByPurchase = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All three values must match. A NULL argument never equals a column in SQL, so it deletes
        // nothing.
        final String _query = "DELETE FROM 'user_stored_order' WHERE uid = ? AND billing_purchase_order_id = ? AND billing_purchase_token = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOrderStatusByPurchase = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new status is the literal COMPLETED; rows are picked by the same user and purchase
        // triple as in the delete.
        final String _query = "UPDATE 'user_stored_order' SET status = 'COMPLETED' WHERE uid = ? AND billing_purchase_order_id = ? AND billing_purchase_token = ? ";
        return _query;
      }
    };
  }

  /**
   * Binds the eleven columns in the order of the insert text; the update binds its WHERE id after
   * them.
   */
  public static void bindUserStoredOrder(SupportSQLiteStatement statement, UserStoredOrder value) {
    // Each nullable string binds NULL rather than an empty string, so a missing value reads back
    // as null.
    if (value.getStatus() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.getStatus());
    }
    if (value.getUid() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.getUid());
    }
    if (value.getCpOrderId() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.getCpOrderId());
    }
    if (value.getCpPricePlanKey() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.getCpPricePlanKey());
    }
    if (value.getCpPricePlanPurchaseType() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value.getCpPricePlanPurchaseType());
    }
    if (value.getCpPaymentMethodId() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.getCpPaymentMethodId());
    }
    if (value.getCpProgramId() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, value.getCpProgramId());
    }
    if (value.getBillingPurchaseOrderId() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, value.getBillingPurchaseOrderId());
    }
    if (value.getBillingPurchaseToken() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, value.getBillingPurchaseToken());
    }
    // A null dbId binds NULL, so the AUTOINCREMENT id column assigns a new id.
    if (value.getDbId() == null) {
      statement.bindNull(10);
    } else {
      statement.bindLong(10, value.getDbId());
    }
    // created_at is always bound as a number, which findOrdersSince and deleteOrdersBefore compare
    // with the caller's time.
    statement.bindLong(11, value.getTimestamp());
  }

  @Override
  public Long insertOrder(final UserStoredOrder userStoredOrder) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Returns the row id; when dbId was null, this is the id SQLite just assigned.
      long _result = __insertionAdapterOfUserStoredOrder.insertAndReturnId(userStoredOrder);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOrder(final UserStoredOrder userStoredOrder) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Updates this one entity by its id; when no row has that id, nothing changes.
      __updateAdapterOfUserStoredOrder.handle(userStoredOrder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOrdersBefore(final String userId, final long deleteByTime) {
    __db.assertNotMainThread();
    // The compiled statement is reused across calls, so its arguments are bound again each time.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrdersBefore.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the cutoff and 2 the user, in the order the WHERE text names them.
    _stmt.bindLong(_argIndex, deleteByTime);
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrdersBefore.release(_stmt);
    }
  }

  @Override
  public void deleteOrderByPurchase(final String userId, final String billingPurchaseOrderId,
      final String billingPurchaseToken) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrderByPurchase.acquire();
    // bindPurchase fills slots 1 to 3 in the order uid, order id, token, the order both purchase
    // statements share.
    bindPurchase(_stmt, userId, billingPurchaseOrderId, billingPurchaseToken);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrderByPurchase.release(_stmt);
    }
  }

  @Override
  public void updateOrderStatusByPurchase(final String userId, final String billingPurchaseOrderId,
      final String billingPurchaseToken) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderStatusByPurchase.acquire();
    bindPurchase(_stmt, userId, billingPurchaseOrderId, billingPurchaseToken);
    __db.beginTransaction();
    try {
      // A row with this user, order id and token becomes COMPLETED whatever its status was; with
      // no match the table is left unchanged.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOrderStatusByPurchase.release(_stmt);
    }
  }

  public static void bindPurchase(SupportSQLiteStatement _stmt, String userId,
      String billingPurchaseOrderId, String billingPurchaseToken) {
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    if (billingPurchaseOrderId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, billingPurchaseOrderId);
    }
    if (billingPurchaseToken == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, billingPurchaseToken);
    }
  }

  @Override
  public List<UserStoredOrder> findOrdersSince(final String userId, final long queryFromTime) {
    // Returns rows strictly newer than queryFromTime, newest first. For example, with rows at 100,
    // 200 and 300 and a time of 200, only the row at 300 comes back.
    final String _sql = "SELECT * FROM 'user_stored_order' WHERE ? < created_at AND uid = ? ORDER BY created_at DESC";
    // Acquires a pooled query with two argument slots, which release in finally gives back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, queryFromTime);
    _argIndex = 2;
    // A null userId binds NULL, and uid = NULL matches nothing, so the list comes back empty.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count, so no rows give an empty list, not null.
      final List<UserStoredOrder> _result = new ArrayList<UserStoredOrder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readUserStoredOrder(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserStoredOrder findById(final long rowId) {
    // id is the table's key, so at most one row can match.
    final String _sql = "SELECT * FROM 'user_stored_order' WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rowId);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final UserStoredOrder _result;
      // When no row has that id, null is returned.
      if (_cursor.moveToFirst()) {
        _result = readUserStoredOrder(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The nine constructor columns go through the constructor; id and created_at are set after it.
   */
  public static UserStoredOrder readUserStoredOrder(final Cursor _cursor) {
    // Throws when a column is missing; SELECT * brings back all eleven.
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
    final int _cursorIndexOfCpOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "cp_order_id");
    final int _cursorIndexOfCpPricePlanKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cp_price_plan_key");
    final int _cursorIndexOfCpPricePlanPurchaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "cp_price_plan_purchase_type");
    final int _cursorIndexOfCpPaymentMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "cp_payment_method_id");
    final int _cursorIndexOfCpProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "cp_program_id");
    final int _cursorIndexOfBillingPurchaseOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_purchase_order_id");
    final int _cursorIndexOfBillingPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_purchase_token");
    final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
    final UserStoredOrder _item = new UserStoredOrder(
        _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus),
        _cursor.isNull(_cursorIndexOfUid) ? null : _cursor.getString(_cursorIndexOfUid),
        _cursor.isNull(_cursorIndexOfCpOrderId) ? null : _cursor.getString(_cursorIndexOfCpOrderId),
        _cursor.isNull(_cursorIndexOfCpPricePlanKey) ? null : _cursor.getString(_cursorIndexOfCpPricePlanKey),
        _cursor.isNull(_cursorIndexOfCpPricePlanPurchaseType) ? null : _cursor.getString(_cursorIndexOfCpPricePlanPurchaseType),
        _cursor.isNull(_cursorIndexOfCpPaymentMethodId) ? null : _cursor.getString(_cursorIndexOfCpPaymentMethodId),
        _cursor.isNull(_cursorIndexOfCpProgramId) ? null : _cursor.getString(_cursorIndexOfCpProgramId),
        _cursor.isNull(_cursorIndexOfBillingPurchaseOrderId) ? null : _cursor.getString(_cursorIndexOfBillingPurchaseOrderId),
        _cursor.isNull(_cursorIndexOfBillingPurchaseToken) ? null : _cursor.getString(_cursorIndexOfBillingPurchaseToken));
    // A NULL id stays null rather than becoming 0.
    _item.setDbId(_cursor.isNull(_cursorIndexOfDbId) ? null : _cursor.getLong(_cursorIndexOfDbId));
    _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
    return _item;
  }

  /**
   * No type converters are needed, since every column is a string or a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
