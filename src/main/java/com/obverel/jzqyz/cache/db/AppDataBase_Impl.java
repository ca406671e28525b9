/*
 * Creates and checks the SQLite schema behind Room and hands out the three DAOs. createOpenHelper
 * wraps a RoomOpenHelper delegate that creates, drops, opens and validates the DeviceData,
 * UserDevice and UserInfo tables, then builds the SQLite helper from the configuration's factory.
 * createInvalidationTracker names the same three tables so Room can tell observers when one
 * changes. Each DAO getter builds its implementation once per database object. clearAllTables
 * empties all three tables in one transaction and then compacts the file.
 */
package com.obverel.jzqyz.cache.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obverel.jzqyz.cache.db.dao.DeviceDataDao;
import com.obverel.jzqyz.cache.db.dao.DeviceDataDao_Impl;
import com.obverel.jzqyz.cache.db.dao.UserDeviceDao;
import com.obverel.jzqyz.cache.db.dao.UserDeviceDao_Impl;
import com.obverel.jzqyz.cache.db.dao.UserInfoDao;
import com.obverel.jzqyz.cache.db.dao.UserInfoDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for "zybj_db", version 1: the DeviceData, UserDevice and UserInfo tables, with
 * columns in the order the DAO implementations insert them. Room finds this class by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Volatile, so a DAO assigned inside the synchronized block of its getter is visible to threads
  // that read this field on the unlocked fast path. The two fields below follow the same rule.
  private volatile DeviceDataDao _deviceDataDao;

  private volatile UserDeviceDao _userDeviceDao;

  private volatile UserInfoDao _userInfoDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 passed to the Delegate is the schema version. The two equal hash strings at the end
    // are the identity and legacy hashes that RoomOpenHelper compares, on open, with the one
    // stored in room_master_table. A mismatch means the file was written by a different schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The column names, types and NOT NULL flags must match the TableInfo entries in
        // onValidateSchema exactly. Otherwise validation fails the next time the file is opened.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_Mac` TEXT NOT NULL, `heart_Rate` INTEGER NOT NULL, `breath_Rate` INTEGER NOT NULL, `body_Move` INTEGER NOT NULL, `snore_Status` INTEGER NOT NULL, `sleep_Status` INTEGER NOT NULL, `create_Time` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserDevice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_Id` TEXT NOT NULL, `device_Mac` TEXT NOT NULL, `device_Type` INTEGER NOT NULL, `device_New_Name` TEXT NOT NULL, `device_Name` TEXT NOT NULL, `dev_Detail` TEXT NOT NULL, `update_Time` INTEGER NOT NULL, `device_Height` INTEGER NOT NULL, `device_Power_Status` INTEGER NOT NULL, `device_Snore_Status` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_HeadImg` TEXT NOT NULL, `user_Id` TEXT NOT NULL, `user_NIckname` TEXT NOT NULL, `height` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `birth_Year` INTEGER NOT NULL, `insert_Time` INTEGER NOT NULL, `sex` INTEGER NOT NULL, `phone` TEXT NOT NULL, `email` TEXT NOT NULL, `province` TEXT NOT NULL, `city` TEXT NOT NULL, `area` TEXT NOT NULL, `sleepStartTime_Hour` INTEGER NOT NULL, `sleepStartTime_Minute` INTEGER NOT NULL, `sleepStopTime_Hour` INTEGER NOT NULL, `sleepStopTime_Minute` INTEGER NOT NULL)");
        // room_master_table keeps a single row under a fixed id, and INSERT OR REPLACE overwrites
        // that row instead of adding a second one. Its hash is written in the same step as the
        // tables, so a freshly created file passes the hash check.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3b38869f8a8e6fc388736b9befbd4c0a')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only the three tables of this schema, leaving room_master_table in place.
        // Registered callbacks then receive onDestructiveMigration with the same database handle.
        db.execSQL("DROP TABLE IF EXISTS `DeviceData`");
        db.execSQL("DROP TABLE IF EXISTS `UserDevice`");
        db.execSQL("DROP TABLE IF EXISTS `UserInfo`");
        // mCallbacks is read into a local once so the loop walks one list. A null list skips the
        // loop. The same pattern repeats in onCreate and onOpen.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set first so that internalInitInvalidationTracker and the callbacks that
        // follow all work on this opened database. The tracker is set up before any callback runs.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers before a migration runs. onPostMigrate below has nothing
        // to restore.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Expected shape of DeviceData. Each Column gives the name, type, NOT NULL flag,
        // primary-key position (1 for id, 0 for every other column), no default value, and that it
        // comes from the entity. The map capacity of 8 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsDeviceData = new HashMap<String, TableInfo.Column>(8);
        _columnsDeviceData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("device_Mac", new TableInfo.Column("device_Mac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("heart_Rate", new TableInfo.Column("heart_Rate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("breath_Rate", new TableInfo.Column("breath_Rate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("body_Move", new TableInfo.Column("body_Move", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("snore_Status", new TableInfo.Column("snore_Status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("sleep_Status", new TableInfo.Column("sleep_Status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("create_Time", new TableInfo.Column("create_Time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceData = new TableInfo("DeviceData", _columnsDeviceData, _foreignKeysDeviceData, _indicesDeviceData);
        // TableInfo.read builds the same description from the file's own schema, and equals
        // compares the two. An added, missing or retyped column, or a changed key, fails the
        // check.
        final TableInfo _existingDeviceData = TableInfo.read(db, "DeviceData");
        if (!_infoDeviceData.equals(_existingDeviceData)) {
          // A false result carries both descriptions, expected first, in its message.
          // RoomOpenHelper treats it as a failed schema check, so the mismatch shows up with both
          // shapes side by side.
          return new RoomOpenHelper.ValidationResult(false, "DeviceData(com.obverel.jzqyz.cache.db.bean.DeviceData).\n"
                  + " Expected:\n" + _infoDeviceData + "\n"
                  + " Found:\n" + _existingDeviceData);
        }
        // UserDevice has 11 columns, with id again the only key column. It is checked only after
        // DeviceData matched, because each failure returns at once.
        final HashMap<String, TableInfo.Column> _columnsUserDevice = new HashMap<String, TableInfo.Column>(11);
        _columnsUserDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDevice.put("user_Id", new TableInfo.Column("user_Id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDevice.put("device_Mac", new TableInfo.Column("device_Mac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDevice.put("device_Type", new TableInfo.Column("device_Type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDevice.put("device_New_Name", new TableInfo.Column("device_New_Name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDevice.put("device_Name", new TableInfo.Column("device_Name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDevice.put("dev_Detail", new TableInfo.Column("dev_Detail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDevice.put("update_Time", new TableInfo.Column("update_Time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDevice.put("device_Height", new TableInfo.Column("device_Height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDevice.put("device_Power_Status", new TableInfo.Column("device_Power_Status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDevice.put("device_Snore_Status", new TableInfo.Column("device_Snore_Status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserDevice = new TableInfo("UserDevice", _columnsUserDevice, _foreignKeysUserDevice, _indicesUserDevice);
        final TableInfo _existingUserDevice = TableInfo.read(db, "UserDevice");
        if (!_infoUserDevice.equals(_existingUserDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "UserDevice(com.obverel.jzqyz.cache.db.bean.UserDevice).\n"
                  + " Expected:\n" + _infoUserDevice + "\n"
                  + " Found:\n" + _existingUserDevice);
        }
        // UserInfo has 18 columns, all NOT NULL, and is checked last.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(18);
        _columnsUserInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("user_HeadImg", new TableInfo.Column("user_HeadImg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("user_Id", new TableInfo.Column("user_Id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("user_NIckname", new TableInfo.Column("user_NIckname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("birth_Year", new TableInfo.Column("birth_Year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("insert_Time", new TableInfo.Column("insert_Time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("province", new TableInfo.Column("province", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("area", new TableInfo.Column("area", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("sleepStartTime_Hour", new TableInfo.Column("sleepStartTime_Hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("sleepStartTime_Minute", new TableInfo.Column("sleepStartTime_Minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("sleepStopTime_Hour", new TableInfo.Column("sleepStopTime_Hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("sleepStopTime_Minute", new TableInfo.Column("sleepStopTime_Minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("UserInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(db, "UserInfo");
        if (!_infoUserInfo.equals(_existingUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "UserInfo(com.obverel.jzqyz.cache.db.bean.UserInfo).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        // Reached only when all three tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3b38869f8a8e6fc388736b9befbd4c0a", "3b38869f8a8e6fc388736b9befbd4c0a");
    // The helper takes its context and file name from the Room configuration. The callback ties
    // the delegate above into the helper's create, upgrade and open steps. The configuration's
    // factory decides which SQLite helper is actually built.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views. The tracker
    // therefore watches just the three tables named below. A table left out of that list would
    // never notify observers of its changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DeviceData", "UserDevice", "UserInfo");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together. If one throws, setTransactionSuccessful is skipped and
      // endTransaction in the finally block rolls back the others.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DeviceData`");
      _db.execSQL("DELETE FROM `UserDevice`");
      _db.execSQL("DELETE FROM `UserInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint writes the changes into the main
      // file, and VACUUM then reclaims the freed pages. SQLite does not allow VACUUM inside a
      // transaction, so it is skipped when the caller still holds one open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // None of the entities uses a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DeviceDataDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserDeviceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserInfoDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs and, below, no auto-migrations. Both collections are empty, so a
    // change of version is not covered by anything in this class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking. After the first call, the unlocked read returns the DAO without
  // locking. The synchronized block makes sure that threads racing on the first call build only
  // one DeviceDataDao_Impl.
  @Override
  public DeviceDataDao devieceDataDao() {
    if (_deviceDataDao != null) {
      return _deviceDataDao;
    } else {
      // Locks on the database object, which all three getters share. The first creation of one DAO
      // therefore briefly blocks the first creation of another.
      synchronized(this) {
        if(_deviceDataDao == null) {
          _deviceDataDao = new DeviceDataDao_Impl(this);
        }
        return _deviceDataDao;
      }
    }
  }

  // Same lazy pattern as devieceDataDao. The UserDeviceDao_Impl is built once and tied to this
  // database.
  @Override
  public UserDeviceDao userDeviceDao() {
    if (_userDeviceDao != null) {
      return _userDeviceDao;
    } else {
      synchronized(this) {
        if(_userDeviceDao == null) {
          _userDeviceDao = new UserDeviceDao_Impl(this);
        }
        return _userDeviceDao;
      }
    }
  }

  // Same lazy pattern again. The UserInfoDao_Impl is created on first use and shared by every
  // later caller.
  @Override
  public UserInfoDao userInfoDao() {
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }
}
