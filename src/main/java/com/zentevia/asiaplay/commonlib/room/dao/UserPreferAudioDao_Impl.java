/*
 * Stores and looks up one preferred audio language per user and resource in the user_prefer_audio
 * table through Room. The constructor builds an upsert adapter and three DELETE statements, all
 * tied to the same database. insert writes every given row in one transaction.
 * findByUserAndResource binds both keys, reads at most the first matching row and maps its three
 * string columns into a UserPreferAudio. Both methods refuse to run on the main thread unless the
 * database allows it, and the read releases its cursor and pooled query in a finally block.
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

import com.zentevia.asiaplay.commonlib.room.entity.UserPreferAudio;

import java.util.Collections;
import java.util.List;

public final class UserPreferAudioDao_Impl implements UserPreferAudioDao {
  /**
   * Database that every statement and transaction in this class runs against; it is set once in
   * the constructor and shared by all members.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<UserPreferAudio> __insertionAdapterOfUserPreferAudio;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByUid;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByUidAndResourceId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserPreferAudioDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means a row that breaks a uniqueness constraint replaces the existing row instead
    // of failing the insert.
    this.__insertionAdapterOfUserPreferAudio = new EntityInsertionAdapter<UserPreferAudio>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_prefer_audio` (`uid`,`resource_id`,`language`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UserPreferAudio value) {
        // The three fields bind by position 1 to 3, in the column order of the INSERT; a null
        // field becomes SQL NULL, because bindString cannot take null.
        if (value.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUid());
        }
        if (value.getResourceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getResourceId());
        }
        if (value.getLanguage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLanguage());
        }
      }
    };
    this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_prefer_audio WHERE uid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUidAndResourceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_prefer_audio WHERE uid=? AND resource_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_prefer_audio";
        return _query;
      }
    };
  }

  @Override
  public long[] insert(final UserPreferAudio... preferAudios) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Returns one row id per element, in argument order, and an empty array for an empty call;
      // if any row fails, setTransactionSuccessful is skipped and endTransaction rolls back the
      // whole batch.
      long[] _result = __insertionAdapterOfUserPreferAudio.insertAndReturnIdsArray(preferAudios);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserPreferAudio findByUserAndResource(final String uid, final String resourceId) {
    final String _sql = "SELECT * FROM user_prefer_audio WHERE uid=? AND resource_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // In SQL, uid=NULL is never true, so passing null for either key matches no row and the method
    // returns null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (resourceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, resourceId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_id");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final UserPreferAudio _result;
      // Only the first row is mapped; extra matching rows are ignored, and no match yields null
      // rather than an exception.
      if (_cursor.moveToFirst()) {
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpResourceId;
        if (_cursor.isNull(_cursorIndexOfResourceId)) {
          _tmpResourceId = null;
        } else {
          _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
        }
        final String _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        }
        _result = new UserPreferAudio(_tmpUid,_tmpResourceId,_tmpLanguage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both run even when mapping throws; once released, the pooled query may be handed to
      // another caller, so it must not be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column maps directly to a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
