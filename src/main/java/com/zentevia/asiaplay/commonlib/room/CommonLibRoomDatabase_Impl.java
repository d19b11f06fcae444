/*
 * Implements the Room database for five tables: user audio language choices, viewed and related
 * media records, stored purchase orders and genre counters. createOpenHelper wires Room's open
 * helper to a delegate that creates, drops and validates that schema. The delegate also runs
 * registered callbacks on create, destructive migration and open. createInvalidationTracker names
 * the same five tables so that observers are notified when they change. The DAO getters create one
 * DAO per database instance on first use, using double-checked locking on volatile fields.
 * clearAllTables empties every table in one transaction and then compacts the file.
 */
package com.zentevia.asiaplay.commonlib.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zentevia.asiaplay.commonlib.room.dao.UserPreferAudioDao;
import com.zentevia.asiaplay.commonlib.room.dao.UserPreferAudioDao_Impl;
import com.zentevia.asiaplay.commonlib.room.dao.UserRecommendationDao;
import com.zentevia.asiaplay.commonlib.room.dao.UserRecommendationDao_Impl;
import com.zentevia.asiaplay.commonlib.room.dao.UserRecommendationDiscoverSomethingNewDao;
import com.zentevia.asiaplay.commonlib.room.dao.UserRecommendationDiscoverSomethingNewDao_Impl;
import com.zentevia.asiaplay.commonlib.room.dao.UserRecommendationRelatedItemMediaRecordDao;
import com.zentevia.asiaplay.commonlib.room.dao.UserRecommendationRelatedItemMediaRecordDao_Impl;
import com.zentevia.asiaplay.commonlib.room.dao.UserRecommendationViewItemMediaRecordDao;
import com.zentevia.asiaplay.commonlib.room.dao.UserRecommendationViewItemMediaRecordDao_Impl;
import com.zentevia.asiaplay.commonlib.room.dao.UserStoredOrderDao;
import com.zentevia.asiaplay.commonlib.room.dao.UserStoredOrderDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CommonLibRoomDatabase_Impl extends CommonLibRoomDatabase {
  /**
   * Cached DAO instance; volatile so a reference published inside the synchronized block is seen
   * by threads that read it without the lock.
   */
  public volatile UserPreferAudioDao _userPreferAudioDao;

  public volatile UserRecommendationDao _userRecommendationDao;

  public volatile UserRecommendationDiscoverSomethingNewDao _userRecommendationDiscoverSomethingNewDao;

  public volatile UserStoredOrderDao _userStoredOrderDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's argument is the schema version handed to Room. The first hash string passed
    // after the delegate is the identity hash that createAllTables writes into room_master_table.
    // Room compares the two on open to detect a schema that changed without a version bump.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The composite primary key (uid, resource_id) allows one row per user and resource;
        // onValidateSchema encodes it as key positions 1 and 2.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_prefer_audio` (`uid` TEXT NOT NULL, `resource_id` TEXT NOT NULL, `language` TEXT NOT NULL, PRIMARY KEY(`uid`, `resource_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_recommendation_view_item_media_record` (`resource_id` TEXT NOT NULL, `last_happened` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`resource_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_recommendation_related_item_media_record` (`resource_id` TEXT NOT NULL, `last_happened` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`resource_id`))");
        // id is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, so inserting null lets SQLite
        // assign the next id. created_at defaults to CURRENT_TIMESTAMP when the insert omits it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_stored_order` (`status` TEXT NOT NULL, `uid` TEXT NOT NULL, `cp_order_id` TEXT, `cp_price_plan_key` TEXT, `cp_price_plan_purchase_type` TEXT, `cp_payment_method_id` TEXT, `cp_program_id` TEXT, `billing_purchase_order_id` TEXT NOT NULL, `billing_purchase_token` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_recommendation_discover_something_new` (`genre` TEXT NOT NULL, `count` INTEGER NOT NULL, `uid` TEXT, `rowid` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // The fixed id 42 together with INSERT OR REPLACE keeps exactly one identity row,
        // overwritten on each create.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '28daeedf8e01a00bab8d2192c1cd3774')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `user_prefer_audio`");
        db.execSQL("DROP TABLE IF EXISTS `user_recommendation_view_item_media_record`");
        db.execSQL("DROP TABLE IF EXISTS `user_recommendation_related_item_media_record`");
        db.execSQL("DROP TABLE IF EXISTS `user_stored_order`");
        db.execSQL("DROP TABLE IF EXISTS `user_recommendation_discover_something_new`");
        // Callbacks run only after all five tables are gone, so a callback sees the emptied schema
        // before Room recreates it.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database must be stored and the invalidation tracker initialised before the user
        // callbacks run. Otherwise a callback that queries or observes tables would run against an
        // uninitialised tracker.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before any migration so that Room's FTS sync triggers cannot fire against tables
        // being altered.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Rebuilds the expected shape of each table and compares it with what TableInfo.read finds
      // on disk, table by table. The first mismatch returns failure with both descriptions, which
      // lets Room reject the open instead of running queries against a wrong schema.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsUserPreferAudio = new HashMap<String, TableInfo.Column>(3);
        // The Column arguments are name, SQL type, not-null flag, position in the primary key (0
        // means not part of the key), default value and origin. Here uid is key column 1 and
        // resource_id is key column 2, matching PRIMARY KEY(uid, resource_id).
        _columnsUserPreferAudio.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPreferAudio.put("resource_id", new TableInfo.Column("resource_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPreferAudio.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserPreferAudio = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserPreferAudio = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserPreferAudio = new TableInfo("user_prefer_audio", _columnsUserPreferAudio, _foreignKeysUserPreferAudio, _indicesUserPreferAudio);
        final TableInfo _existingUserPreferAudio = TableInfo.read(db, "user_prefer_audio");
        if (! _infoUserPreferAudio.equals(_existingUserPreferAudio)) {
          return new RoomOpenHelper.ValidationResult(false, "user_prefer_audio(com.zentevia.asiaplay.commonlib.room.entity.UserPreferAudio).\n"
                  + " Expected:\n" + _infoUserPreferAudio + "\n"
                  + " Found:\n" + _existingUserPreferAudio);
        }
        final HashMap<String, TableInfo.Column> _columnsUserRecommendationViewItemMediaRecord = new HashMap<String, TableInfo.Column>(2);
        _columnsUserRecommendationViewItemMediaRecord.put("resource_id", new TableInfo.Column("resource_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The default "0" must match the DDL's DEFAULT 0 text; a table whose default differs fails
        // validation.
        _columnsUserRecommendationViewItemMediaRecord.put("last_happened", new TableInfo.Column("last_happened", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserRecommendationViewItemMediaRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserRecommendationViewItemMediaRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserRecommendationViewItemMediaRecord = new TableInfo("user_recommendation_view_item_media_record", _columnsUserRecommendationViewItemMediaRecord, _foreignKeysUserRecommendationViewItemMediaRecord, _indicesUserRecommendationViewItemMediaRecord);
        final TableInfo _existingUserRecommendationViewItemMediaRecord = TableInfo.read(db, "user_recommendation_view_item_media_record");
        if (! _infoUserRecommendationViewItemMediaRecord.equals(_existingUserRecommendationViewItemMediaRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "user_recommendation_view_item_media_record(com.zentevia.asiaplay.commonlib.room.entity.UserRecommendationViewItemMediaRecord).\n"
                  + " Expected:\n" + _infoUserRecommendationViewItemMediaRecord + "\n"
                  + " Found:\n" + _existingUserRecommendationViewItemMediaRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsUserRecommendationRelatedItemMediaRecord = new HashMap<String, TableInfo.Column>(2);
        _columnsUserRecommendationRelatedItemMediaRecord.put("resource_id", new TableInfo.Column("resource_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRecommendationRelatedItemMediaRecord.put("last_happened", new TableInfo.Column("last_happened", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserRecommendationRelatedItemMediaRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserRecommendationRelatedItemMediaRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserRecommendationRelatedItemMediaRecord = new TableInfo("user_recommendation_related_item_media_record", _columnsUserRecommendationRelatedItemMediaRecord, _foreignKeysUserRecommendationRelatedItemMediaRecord, _indicesUserRecommendationRelatedItemMediaRecord);
        final TableInfo _existingUserRecommendationRelatedItemMediaRecord = TableInfo.read(db, "user_recommendation_related_item_media_record");
        if (! _infoUserRecommendationRelatedItemMediaRecord.equals(_existingUserRecommendationRelatedItemMediaRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "user_recommendation_related_item_media_record(com.zentevia.asiaplay.commonlib.room.entity.UserRecommendationRelatedItemMediaRecord).\n"
                  + " Expected:\n" + _infoUserRecommendationRelatedItemMediaRecord + "\n"
                  + " Found:\n" + _existingUserRecommendationRelatedItemMediaRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsUserStoredOrder = new HashMap<String, TableInfo.Column>(11);
        _columnsUserStoredOrder.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStoredOrder.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStoredOrder.put("cp_order_id", new TableInfo.Column("cp_order_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStoredOrder.put("cp_price_plan_key", new TableInfo.Column("cp_price_plan_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStoredOrder.put("cp_price_plan_purchase_type", new TableInfo.Column("cp_price_plan_purchase_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStoredOrder.put("cp_payment_method_id", new TableInfo.Column("cp_payment_method_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStoredOrder.put("cp_program_id", new TableInfo.Column("cp_program_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStoredOrder.put("billing_purchase_order_id", new TableInfo.Column("billing_purchase_order_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStoredOrder.put("billing_purchase_token", new TableInfo.Column("billing_purchase_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The not-null flag is false because the DDL declares id without NOT NULL; key position 1
        // marks it as the sole primary key column.
        _columnsUserStoredOrder.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // CURRENT_TIMESTAMP is compared as default-value text, so it must match the CREATE TABLE
        // default exactly.
        _columnsUserStoredOrder.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserStoredOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserStoredOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserStoredOrder = new TableInfo("user_stored_order", _columnsUserStoredOrder, _foreignKeysUserStoredOrder, _indicesUserStoredOrder);
        final TableInfo _existingUserStoredOrder = TableInfo.read(db, "user_stored_order");
        if (! _infoUserStoredOrder.equals(_existingUserStoredOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "user_stored_order(com.zentevia.asiaplay.commonlib.room.entity.UserStoredOrder).\n"
                  + " Expected:\n" + _infoUserStoredOrder + "\n"
                  + " Found:\n" + _existingUserStoredOrder);
        }
        final HashMap<String, TableInfo.Column> _columnsUserRecommendationDiscoverSomethingNew = new HashMap<String, TableInfo.Column>(4);
        _columnsUserRecommendationDiscoverSomethingNew.put("genre", new TableInfo.Column("genre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRecommendationDiscoverSomethingNew.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRecommendationDiscoverSomethingNew.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // rowid is the declared INTEGER PRIMARY KEY AUTOINCREMENT of this table, with key position
        // 1 and nullable like id in user_stored_order.
        _columnsUserRecommendationDiscoverSomethingNew.put("rowid", new TableInfo.Column("rowid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserRecommendationDiscoverSomethingNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserRecommendationDiscoverSomethingNew = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserRecommendationDiscoverSomethingNew = new TableInfo("user_recommendation_discover_something_new", _columnsUserRecommendationDiscoverSomethingNew, _foreignKeysUserRecommendationDiscoverSomethingNew, _indicesUserRecommendationDiscoverSomethingNew);
        final TableInfo _existingUserRecommendationDiscoverSomethingNew = TableInfo.read(db, "user_recommendation_discover_something_new");
        if (! _infoUserRecommendationDiscoverSomethingNew.equals(_existingUserRecommendationDiscoverSomethingNew)) {
          return new RoomOpenHelper.ValidationResult(false, "user_recommendation_discover_something_new(com.zentevia.asiaplay.commonlib.room.entity.UserRecommendationDiscoverSomethingNew).\n"
                  + " Expected:\n" + _infoUserRecommendationDiscoverSomethingNew + "\n"
                  + " Found:\n" + _existingUserRecommendationDiscoverSomethingNew);
        }
        // Reached only when all five tables matched; a null message signals success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "28daeedf8e01a00bab8d2192c1cd3774", "9714bbb681fbcdbf0274f530cff78b45");
    // Only the name and callback are taken from Room's configuration; the file is opened under
    // configuration.name through whichever SQLite helper factory the configuration holds.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty maps: none of these tables has an FTS shadow table, and no database view depends on
    // them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_prefer_audio","user_recommendation_view_item_media_record","user_recommendation_related_item_media_record","user_stored_order","user_recommendation_discover_something_new");
  }

  @Override
  public void clearAllTables() {
    // Bulk deletes and VACUUM block, so this refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five DELETEs share one transaction, so either every table is emptied or none is if a
      // statement throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_prefer_audio`");
      _db.execSQL("DELETE FROM `user_recommendation_view_item_media_record`");
      _db.execSQL("DELETE FROM `user_recommendation_related_item_media_record`");
      _db.execSQL("DELETE FROM `user_stored_order`");
      _db.execSQL("DELETE FROM `user_recommendation_discover_something_new`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction must run even after a failure so that the transaction does not stay open on
      // this connection.
      super.endTransaction();
      // A full WAL checkpoint copies pending log pages into the main file before VACUUM rebuilds
      // it; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction open,
      // the file is left uncompacted rather than throwing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation reports, so Room can
   * check at build time that every converter a DAO needs was supplied.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserPreferAudioDao.class, UserPreferAudioDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserRecommendationViewItemMediaRecordDao.class, UserRecommendationViewItemMediaRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserRecommendationRelatedItemMediaRecordDao.class, UserRecommendationRelatedItemMediaRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserRecommendationDao.class, UserRecommendationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserStoredOrderDao.class, UserStoredOrderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserRecommendationDiscoverSomethingNewDao.class, UserRecommendationDiscoverSomethingNewDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * An empty set means no auto-migration spec classes have to be provided when the database is
   * built.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns no automatic migrations, so any version change must be covered by migrations supplied
   * to the database builder or by destructive migration.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  /**
   * The lock-free first check returns the cached DAO cheaply. The second check inside
   * synchronized(this) stops two racing threads from each creating an instance, so callers share
   * one DAO.
   */
  @Override
  public UserPreferAudioDao getUserPreferAudioDao() {
    if (_userPreferAudioDao != null) {
      return _userPreferAudioDao;
    } else {
      synchronized(this) {
        if(_userPreferAudioDao == null) {
          _userPreferAudioDao = new UserPreferAudioDao_Impl(this);
        }
        return _userPreferAudioDao;
      }
    }
  }

  @Override
  public UserRecommendationDao getUserRecommendationDao() {
    if (_userRecommendationDao != null) {
      return _userRecommendationDao;
    } else {
      synchronized(this) {
        if(_userRecommendationDao == null) {
          _userRecommendationDao = new UserRecommendationDao_Impl(this);
        }
        return _userRecommendationDao;
      }
    }
  }

  @Override
  public UserRecommendationDiscoverSomethingNewDao getUserRecommendationDiscoverSomethingNewDao(
      ) {
    if (_userRecommendationDiscoverSomethingNewDao != null) {
      return _userRecommendationDiscoverSomethingNewDao;
    } else {
      synchronized(this) {
        if(_userRecommendationDiscoverSomethingNewDao == null) {
          _userRecommendationDiscoverSomethingNewDao = new UserRecommendationDiscoverSomethingNewDao_Impl(this);
        }
        return _userRecommendationDiscoverSomethingNewDao;
      }
    }
  }

  @Override
  public UserStoredOrderDao getUserStoredOrderDao() {
    if (_userStoredOrderDao != null) {
      return _userStoredOrderDao;
    } else {
      synchronized(this) {
        if(_userStoredOrderDao == null) {
          _userStoredOrderDao = new UserStoredOrderDao_Impl(this);
        }
        return _userStoredOrderDao;
      }
    }
  }
}
