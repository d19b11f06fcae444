/*
 * Keeps a per-genre counter, optionally tied to a user id, in
 * user_recommendation_discover_something_new. Rows whose uid is empty or NULL form a separate
 * pool: dedicated statements increment, look up or delete them, and assignUid moves the whole pool
 * to one uid. Each single-statement write runs in its own transaction, and the fixed lookups map
 * at most one row through LIMIT 1. Two methods take a caller-built SupportSQLiteQuery: one reads a
 * single number, and the other maps rows through readRecord, which tolerates missing columns.
 * updateGenreCount, sumCountByUidAndBlacklist, getOrCreate and queryRecommendations run the
 * interface's default methods inside one outer transaction, so their lookups and writes commit or
 * roll back together.
 */
package com.zentevia.asiaplay.commonlib.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zentevia.asiaplay.commonlib.room.entity.UserRecommendationDiscoverSomethingNew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserRecommendationDiscoverSomethingNewDao_Impl implements UserRecommendationDiscoverSomethingNewDao {
  /**
   * Database shared by the insertion adapter and all eight UPDATE and DELETE statements.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<UserRecommendationDiscoverSomethingNew> __insertionAdapterOfUserRecommendationDiscoverSomethingNew;

  public final SharedSQLiteStatement __preparedStmtOfIncrementCountByGenreAndUid;

  public final SharedSQLiteStatement __preparedStmtOfIncrementCountWithoutUid;

  public final SharedSQLiteStatement __preparedStmtOfAssignUid;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByUid;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByGenre;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByGenreWithoutUid;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByGenreAndUid;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserRecommendationDiscoverSomethingNewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserRecommendationDiscoverSomethingNew = new EntityInsertionAdapter<UserRecommendationDiscoverSomethingNew>(__db) {
      @Override
      public String createQuery() {
        // Four positional columns; rowid is written explicitly from recordId, as NULL when
        // recordId is unset.
        return "INSERT OR REPLACE INTO `user_recommendation_discover_something_new` (`genre`,`count`,`uid`,`rowid`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          UserRecommendationDiscoverSomethingNew value) {
        if (value.getGenre() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getGenre());
        }
        // count is always bound with bindLong, with no null check; only genre, uid and recordId
        // can bind NULL.
        statement.bindLong(2, value.getCount());
        if (value.getUid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getUid());
        }
        if (value.getRecordId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getRecordId());
        }
      }
    };
    this.__preparedStmtOfIncrementCountByGenreAndUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The increment is computed in SQL, so reading and writing happen in one statement. A
        // genre and uid pair that has no row is left unchanged, so a row must exist before
        // counting can start.
        final String _query = "UPDATE user_recommendation_discover_something_new SET count=(count+1) WHERE genre=? AND uid=?";
        return _query;
      }
    };
    this.__preparedStmtOfIncrementCountWithoutUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // An empty string and NULL are both treated as "no uid", so either form is counted here.
        final String _query = "UPDATE user_recommendation_discover_something_new SET count=(count+1) WHERE genre=? AND (uid='' OR uid IS NULL)";
        return _query;
      }
    };
    this.__preparedStmtOfAssignUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: rows (action, NULL) and (drama, '') both get uid u1 after assignUid with u1,
        // and rows that already carry a uid are untouched.
        final String _query = "\n        UPDATE user_recommendation_discover_something_new SET uid=? WHERE (uid='' OR uid IS NULL)\n        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_recommendation_discover_something_new WHERE uid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByGenre = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on genre alone, so it removes that genre's rows for every uid, including the
        // rows with no uid.
        final String _query = "DELETE FROM 'user_recommendation_discover_something_new' WHERE genre=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByGenreWithoutUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM 'user_recommendation_discover_something_new' WHERE genre=? AND (uid='' OR uid IS NULL)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByGenreAndUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The SQL names uid before genre, so deleteByGenreAndUid binds uid at index 1 and genre at
        // index 2.
        final String _query = "DELETE FROM 'user_recommendation_discover_something_new' WHERE uid=? AND genre=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_recommendation_discover_something_new";
        return _query;
      }
    };
  }

  @Override
  public void updateGenreCount(final String genre, final String uid) {
    // Runs the interface's default implementation inside one transaction.
    __db.beginTransaction();
    try {
      // The default body gets this DAO and the unchanged arguments. Any write it makes through
      // this object joins this transaction, so if it throws, none of those writes are kept.
      UserRecommendationDiscoverSomethingNewDao.DefaultImpls.updateGenreCount(this, genre, uid);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int sumCountByUidAndBlacklist(final String uid, final List<String> genres) {
    // Runs the interface's default implementation inside one transaction.
    __db.beginTransaction();
    try {
      // The sum is stored before success is marked. endTransaction in the finally block still runs
      // before the value reaches the caller.
      final int _result = UserRecommendationDiscoverSomethingNewDao.DefaultImpls.sumCountByUidAndBlacklist(this, uid, genres);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserRecommendationDiscoverSomethingNew getOrCreate(final String genre, final String uid) {
    // Runs the interface's default implementation inside one transaction.
    __db.beginTransaction();
    try {
      // The record returned by the default body is passed through unchanged. If that body throws,
      // any row it created in this transaction is rolled back.
      final UserRecommendationDiscoverSomethingNew _result = UserRecommendationDiscoverSomethingNewDao.DefaultImpls.getOrCreate(this, genre, uid);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserRecommendationDiscoverSomethingNew> queryRecommendations(final String uid,
      final int limit, final List<String> genres) {
    // Runs the interface's default implementation inside one transaction.
    __db.beginTransaction();
    try {
      // limit and genres are passed to the default body without checks here. The list it builds
      // comes back only after the transaction commits.
      final List<UserRecommendationDiscoverSomethingNew> _result = UserRecommendationDiscoverSomethingNewDao.DefaultImpls.queryRecommendations(this, uid, limit, genres);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final UserRecommendationDiscoverSomethingNew record) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // A single-record upsert that still runs inside its own transaction, like every write in
      // this class.
      __insertionAdapterOfUserRecommendationDiscoverSomethingNew.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void incrementCountByGenreAndUid(final String genre, final String uid) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementCountByGenreAndUid.acquire();
    int _argIndex = 1;
    // A null genre binds NULL, and genre=NULL never matches, so nothing is incremented.
    if (genre == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, genre);
    }
    _argIndex = 2;
    // A null uid matches no row in the same way; rows without a uid are reached only through
    // incrementCountWithoutUid.
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      // The count of affected rows is discarded, so callers cannot tell a successful increment
      // from a zero-row update.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfIncrementCountByGenreAndUid.release(_stmt);
    }
  }

  @Override
  public void incrementCountWithoutUid(final String genre) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementCountWithoutUid.acquire();
    int _argIndex = 1;
    if (genre == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, genre);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfIncrementCountWithoutUid.release(_stmt);
    }
  }

  @Override
  public void assignUid(final String uid) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfAssignUid.acquire();
    int _argIndex = 1;
    // Binding NULL here leaves the pooled rows without a uid, turning rows stored with '' into
    // NULL.
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfAssignUid.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotMainThread();
    // Removes every row, for every uid and genre.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByGenre(final String genre) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGenre.acquire();
    int _argIndex = 1;
    if (genre == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, genre);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByGenre.release(_stmt);
    }
  }

  @Override
  public void deleteByGenreWithoutUid(final String genre) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGenreWithoutUid.acquire();
    int _argIndex = 1;
    if (genre == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, genre);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByGenreWithoutUid.release(_stmt);
    }
  }

  @Override
  public void deleteByUid(final String uid) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUid.acquire();
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUid.release(_stmt);
    }
  }

  @Override
  public void deleteByGenreAndUid(final String genre, final String uid) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGenreAndUid.acquire();
    int _argIndex = 1;
    // Bound in SQL order, uid first and genre second, even though genre comes first in the method
    // signature.
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (genre == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, genre);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByGenreAndUid.release(_stmt);
    }
  }

  @Override
  public UserRecommendationDiscoverSomethingNew findByGenre(final String genre) {
    // Filters on genre only, so when several uids have a row for the genre, the one returned is
    // whichever SQLite yields first.
    final String _sql = "SELECT * FROM user_recommendation_discover_something_new WHERE genre=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, genre);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      // getColumnIndexOrThrow fails at once if the table lacks any of the four columns, before any
      // row is read.
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final UserRecommendationDiscoverSomethingNew _result;
      if (_cursor.moveToFirst()) {
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        // The constructor takes only the genre; count, uid and recordId are set afterwards through
        // setters, and a NULL rowid gives a null recordId.
        _result = new UserRecommendationDiscoverSomethingNew(_tmpGenre);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.setCount(_tmpCount);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
        final Long _tmpRecordId;
        if (_cursor.isNull(_cursorIndexOfRecordId)) {
          _tmpRecordId = null;
        } else {
          _tmpRecordId = _cursor.getLong(_cursorIndexOfRecordId);
        }
        _result.setRecordId(_tmpRecordId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserRecommendationDiscoverSomethingNew findByGenreWithoutUid(final String genre) {
    // Same mapping as findByGenre, limited to the uid-less rows, where the uid is '' or NULL.
    final String _sql = "SELECT * FROM user_recommendation_discover_something_new WHERE genre=? AND (uid='' OR uid IS NULL) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, genre);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final UserRecommendationDiscoverSomethingNew _result;
      if (_cursor.moveToFirst()) {
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        _result = new UserRecommendationDiscoverSomethingNew(_tmpGenre);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.setCount(_tmpCount);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
        final Long _tmpRecordId;
        if (_cursor.isNull(_cursorIndexOfRecordId)) {
          _tmpRecordId = null;
        } else {
          _tmpRecordId = _cursor.getLong(_cursorIndexOfRecordId);
        }
        _result.setRecordId(_tmpRecordId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserRecommendationDiscoverSomethingNew getByGenreAndUid(final String genre,
      final String uid) {
    // Needs an exact uid match: a null uid returns null even when uid-less rows exist for the
    // genre.
    final String _sql = "SELECT * FROM user_recommendation_discover_something_new WHERE genre=? AND uid=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, genre);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final UserRecommendationDiscoverSomethingNew _result;
      if (_cursor.moveToFirst()) {
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        _result = new UserRecommendationDiscoverSomethingNew(_tmpGenre);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.setCount(_tmpCount);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
        final Long _tmpRecordId;
        if (_cursor.isNull(_cursorIndexOfRecordId)) {
          _tmpRecordId = null;
        } else {
          _tmpRecordId = _cursor.getLong(_cursorIndexOfRecordId);
        }
        _result.setRecordId(_tmpRecordId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int sumCountByQuery(final SupportSQLiteQuery query) {
    // The caller supplies the whole SQL; only column 0 of the first row is read, as an int.
    // Example: a SUM(count) query over rows counting 2 and 3 gives 5, and a query returning no
    // rows gives 0.
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<UserRecommendationDiscoverSomethingNew> queryRecords(final SupportSQLiteQuery query) {
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is presized from getCount. Because the SQL comes from the caller and its
      // projection may be partial, each row is mapped by readRecord rather than by fixed column
      // indexes.
      final List<UserRecommendationDiscoverSomethingNew> _result = new ArrayList<UserRecommendationDiscoverSomethingNew>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserRecommendationDiscoverSomethingNew _item;
        _item = UserRecommendationDiscoverSomethingNewDao_Impl.this.readRecord(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * getColumnIndex returns -1 for an absent column instead of throwing, so a partial projection
   * still maps. An absent genre gives a null genre, while an absent count, uid or rowid leaves
   * those fields as the constructor set them. Example: SELECT genre, count fills only genre and
   * count.
   */
  public final UserRecommendationDiscoverSomethingNew readRecord(final Cursor cursor) {
    final int _cursorIndexOfGenre = cursor.getColumnIndex("genre");
    final int _cursorIndexOfCount = cursor.getColumnIndex("count");
    final int _cursorIndexOfUid = cursor.getColumnIndex("uid");
    final int _cursorIndexOfRecordId = cursor.getColumnIndex("rowid");
    final String _tmpGenre;
    if (_cursorIndexOfGenre == -1 || cursor.isNull(_cursorIndexOfGenre)) {
      _tmpGenre = null;
    } else {
      _tmpGenre = cursor.getString(_cursorIndexOfGenre);
    }
    final UserRecommendationDiscoverSomethingNew _item = new UserRecommendationDiscoverSomethingNew(_tmpGenre);
    if (_cursorIndexOfCount != -1) {
      final int _tmpCount;
      _tmpCount = cursor.getInt(_cursorIndexOfCount);
      _item.setCount(_tmpCount);
    }
    if (_cursorIndexOfUid != -1) {
      final String _tmpUid;
      if (cursor.isNull(_cursorIndexOfUid)) {
        _tmpUid = null;
      } else {
        _tmpUid = cursor.getString(_cursorIndexOfUid);
      }
      _item.setUid(_tmpUid);
    }
    if (_cursorIndexOfRecordId != -1) {
      final Long _tmpRecordId;
      if (cursor.isNull(_cursorIndexOfRecordId)) {
        _tmpRecordId = null;
      } else {
        _tmpRecordId = cursor.getLong(_cursorIndexOfRecordId);
      }
      _item.setRecordId(_tmpRecordId);
    }
    return _item;
  }

  /**
   * No type converters are needed; every column maps to String, int or Long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
