/*
 * Keeps two time-stamped lists of resource ids in separate tables, one for viewed items and one
 * for related items. Callers can insert into either list, query it newest first after a cutoff,
 * trim it to the latest N rows, or delete rows by age or all at once. Each single-statement write
 * runs in its own transaction, and each shared DELETE statement is acquired, bound, executed and
 * released within one call so later calls can reuse it. clearAllRecords and saveRecommendation
 * hand off to the interface's default methods while holding one outer transaction, so the DAO
 * calls they make on this object commit or roll back together.
 */
package com.zentevia.asiaplay.commonlib.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zentevia.asiaplay.commonlib.room.entity.UserRecommendationRelatedItemMediaRecord;
import com.zentevia.asiaplay.commonlib.room.entity.UserRecommendationViewItemMediaRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserRecommendationDao_Impl implements UserRecommendationDao {
  /**
   * Database shared by both insertion adapters and all six DELETE statements.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<UserRecommendationRelatedItemMediaRecord> __insertionAdapterOfUserRecommendationRelatedItemMediaRecord;

  public final EntityInsertionAdapter<UserRecommendationViewItemMediaRecord> __insertionAdapterOfUserRecommendationViewItemMediaRecord;

  /**
   * Keep-newest trim for the view-item table; its one parameter is how many rows survive.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteViewItemsExceptLatest;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllViewItems;

  public final SharedSQLiteStatement __preparedStmtOfDeleteViewItemsBefore;

  public final SharedSQLiteStatement __preparedStmtOfDeleteRelatedItemsExceptLatest;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllRelatedItems;

  public final SharedSQLiteStatement __preparedStmtOfDeleteRelatedItemsBefore;

  public UserRecommendationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Both tables hold the same two columns; only resource_id gets a null check, while
    // last_happened is always bound with bindLong.
    this.__insertionAdapterOfUserRecommendationRelatedItemMediaRecord = new EntityInsertionAdapter<UserRecommendationRelatedItemMediaRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_recommendation_related_item_media_record` (`resource_id`,`last_happened`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          UserRecommendationRelatedItemMediaRecord value) {
        if (value.getResourceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getResourceId());
        }
        statement.bindLong(2, value.getLast_happened());
      }
    };
    this.__insertionAdapterOfUserRecommendationViewItemMediaRecord = new EntityInsertionAdapter<UserRecommendationViewItemMediaRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_recommendation_view_item_media_record` (`resource_id`,`last_happened`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          UserRecommendationViewItemMediaRecord value) {
        if (value.getResourceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getResourceId());
        }
        statement.bindLong(2, value.getLast_happened());
      }
    };
    this.__preparedStmtOfDeleteViewItemsExceptLatest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: with rows stamped 10, 20, 30 and 40 and a limit of 3, the subquery returns the
        // ids stamped 40, 30 and 20, so only the row at 10 is deleted. A limit of 0 makes the
        // subquery empty and clears the table. In SQLite a negative limit means no cap, so nothing
        // is deleted.
        final String _query = "\n        DELETE FROM user_recommendation_view_item_media_record WHERE resource_id NOT IN \n            (  \n              SELECT resource_id\n              FROM user_recommendation_view_item_media_record\n              ORDER BY last_happened DESC\n              limit ?\n            )\n    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllViewItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_recommendation_view_item_media_record";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteViewItemsBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses a strict less-than, so a row stamped exactly timeMillis survives; this matches the
        // >= filter in the query methods.
        final String _query = "\n        DELETE FROM user_recommendation_view_item_media_record WHERE last_happened< ?\n    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRelatedItemsExceptLatest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n        DELETE FROM user_recommendation_related_item_media_record WHERE resource_id NOT IN\n            (\n              SELECT resource_id\n              FROM user_recommendation_related_item_media_record\n              ORDER BY last_happened DESC\n              limit ?\n            )\n    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRelatedItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_recommendation_related_item_media_record";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRelatedItemsBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n        DELETE FROM user_recommendation_related_item_media_record WHERE last_happened< ?\n    ";
        return _query;
      }
    };
  }

  @Override
  public void insertViewItemRecords(final UserRecommendationViewItemMediaRecord... records) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The whole varargs batch goes into one transaction, so a failure on any record rolls back
      // the ones already written.
      __insertionAdapterOfUserRecommendationViewItemMediaRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertRelatedItemRecords(final List<UserRecommendationRelatedItemMediaRecord> records) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // List counterpart of insertViewItemRecords; the same all-or-nothing rule applies, and an
      // empty list writes nothing.
      __insertionAdapterOfUserRecommendationRelatedItemMediaRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAllRecords() {
    // Runs the interface's default implementation inside one transaction.
    __db.beginTransaction();
    try {
      // This wrapper itself makes no main-thread check, but the insert and delete methods of this
      // class check the thread on each call. Any of them the default body calls joins this
      // transaction, so a throw anywhere skips setTransactionSuccessful and undoes every step.
      UserRecommendationDao.DefaultImpls.clearAllRecords(this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveRecommendation(final UserRecommendationViewItemMediaRecord viewItem,
      final List<UserRecommendationRelatedItemMediaRecord> relatedItems, final long timeMillis,
      final int viewItemLimit, final int relatedItemLimit) {
    // Runs the interface's default implementation inside one transaction.
    __db.beginTransaction();
    try {
      // Arguments pass through unchanged and in the same order; how the timestamp and the two
      // limits are used is up to the default body, and all of its writes share this transaction.
      UserRecommendationDao.DefaultImpls.saveRecommendation(this, viewItem, relatedItems, timeMillis, viewItemLimit, relatedItemLimit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void trimViewItems(final int limit) {
    __db.assertNotMainThread();
    // The statement is bound before the transaction opens. Releasing it in the finally block
    // returns it for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteViewItemsExceptLatest.acquire();
    int _argIndex = 1;
    // The int limit is widened to long for bindLong.
    _stmt.bindLong(_argIndex, limit);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteViewItemsExceptLatest.release(_stmt);
    }
  }

  @Override
  public void deleteAllViewItemRecords() {
    __db.assertNotMainThread();
    // Takes no parameters, so the shared statement is executed as it was acquired.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllViewItems.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllViewItems.release(_stmt);
    }
  }

  @Override
  public void deleteViewItemsBefore(final long timeMillis) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteViewItemsBefore.acquire();
    int _argIndex = 1;
    // Example: timeMillis 1000 deletes the rows stamped 999 and earlier and keeps the row stamped
    // 1000.
    _stmt.bindLong(_argIndex, timeMillis);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteViewItemsBefore.release(_stmt);
    }
  }

  @Override
  public void trimRelatedItems(final int limit) {
    __db.assertNotMainThread();
    // Applies the same keep-newest rule as trimViewItems, worked through on the view-item query
    // above, to the related-item table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRelatedItemsExceptLatest.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, limit);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRelatedItemsExceptLatest.release(_stmt);
    }
  }

  @Override
  public void deleteAllRelatedItemRecords() {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRelatedItems.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRelatedItems.release(_stmt);
    }
  }

  @Override
  public void deleteRelatedItemsBefore(final long timeMillis) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRelatedItemsBefore.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, timeMillis);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRelatedItemsBefore.release(_stmt);
    }
  }

  @Override
  public List<UserRecommendationRelatedItemMediaRecord> queryRelatedItemRecords(final int limit,
      final long timeMillis) {
    // The SQL takes the timestamp first and the limit second, the reverse of the method's
    // parameters, so the bind indexes below follow the SQL and not the signature.
    final String _sql = "SELECT * FROM user_recommendation_related_item_media_record WHERE last_happened>= ? order by last_happened DESC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_id");
      final int _cursorIndexOfLastHappened = CursorUtil.getColumnIndexOrThrow(_cursor, "last_happened");
      // getCount presizes the list. Rows arrive already sorted newest first, so list order is
      // result order. Example: limit 2 and timeMillis 100 over rows stamped 50, 120, 300 and 150
      // give the rows stamped 300 and 150.
      final List<UserRecommendationRelatedItemMediaRecord> _result = new ArrayList<UserRecommendationRelatedItemMediaRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserRecommendationRelatedItemMediaRecord _item;
        final String _tmpResourceId;
        if (_cursor.isNull(_cursorIndexOfResourceId)) {
          _tmpResourceId = null;
        } else {
          _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
        }
        final long _tmpLastHappened;
        _tmpLastHappened = _cursor.getLong(_cursorIndexOfLastHappened);
        _item = new UserRecommendationRelatedItemMediaRecord(_tmpResourceId,_tmpLastHappened);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserRecommendationViewItemMediaRecord> queryViewItemRecords(final int limit,
      final long timeMillis) {
    // Same cutoff, ordering and binding order as queryRelatedItemRecords, run on the view-item
    // table; an empty table or a cutoff later than every row gives an empty list, never null.
    final String _sql = "SELECT * FROM user_recommendation_view_item_media_record WHERE last_happened>= ? order by last_happened DESC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_id");
      final int _cursorIndexOfLastHappened = CursorUtil.getColumnIndexOrThrow(_cursor, "last_happened");
      final List<UserRecommendationViewItemMediaRecord> _result = new ArrayList<UserRecommendationViewItemMediaRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserRecommendationViewItemMediaRecord _item;
        final String _tmpResourceId;
        if (_cursor.isNull(_cursorIndexOfResourceId)) {
          _tmpResourceId = null;
        } else {
          _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
        }
        final long _tmpLastHappened;
        _tmpLastHappened = _cursor.getLong(_cursorIndexOfLastHappened);
        _item = new UserRecommendationViewItemMediaRecord(_tmpResourceId,_tmpLastHappened);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed; resource_id is read as a String and last_happened as a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
