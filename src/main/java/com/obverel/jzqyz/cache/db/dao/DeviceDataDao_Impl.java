/*
 * Stores rows of the DeviceData table through Room and reads them back, either all at once or
 * within an inclusive create_Time range. The constructor builds three reusable statements tied to
 * one RoomDatabase: an insert adapter, a delete-by-id adapter and a shared delete-all statement.
 * Each write method runs its statement inside its own transaction, so a thrown error rolls back
 * everything that call did. Both queries turn each cursor row into a new DeviceData, looking up
 * columns by name.
 */
package com.obverel.jzqyz.cache.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obverel.jzqyz.cache.db.bean.DeviceData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings(value = {"unchecked", "deprecation", "all"})
public final class DeviceDataDao_Impl extends DeviceDataDao {
  private final RoomDatabase __db;

  // Reused across calls through Room's shared-statement mechanism rather than rebuilt per insert.
  private final EntityInsertionAdapter<DeviceData> __insertionAdapterOfDeviceData;

  private final EntityDeletionOrUpdateAdapter<DeviceData> __deletionAdapterOfDeviceData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DeviceDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceData = new EntityInsertionAdapter<DeviceData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid, while a
        // nonzero id such as 7 is stored as 7. OR ABORT makes a constraint clash throw and undo
        // this statement.
        return "INSERT OR ABORT INTO `DeviceData` (`id`,`device_Mac`,`heart_Rate`,`breath_Rate`,`body_Move`,`snore_Status`,`sleep_Status`,`create_Time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceData value) {
        stmt.bindLong(1, value.getId());
        // A null MAC goes through bindNull, so the column stores SQL NULL instead of reaching
        // bindString.
        if (value.getDevice_Mac() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDevice_Mac());
        }
        // Indexes 3 to 8 must follow the column order in createQuery; reordering only one side
        // would silently store values in the wrong columns.
        stmt.bindLong(3, value.getHeart_Rate());
        stmt.bindLong(4, value.getBreath_Rate());
        stmt.bindLong(5, value.getBody_Move());
        stmt.bindLong(6, value.getSnore_Status());
        stmt.bindLong(7, value.getSleep_Status());
        stmt.bindLong(8, value.getCreate_Time());
      }
    };
    this.__deletionAdapterOfDeviceData = new EntityDeletionOrUpdateAdapter<DeviceData>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so the other fields of the passed object play no part; an id not in
        // the table deletes nothing.
        return "DELETE FROM `DeviceData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceData value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every DeviceData row is removed.
        final String _query = "DELETE FROM DeviceData";
        return _query;
      }
    };
  }

  @Override
  public void insertDeviceData(final List<? extends DeviceData> deviceDataLIst) {
    // Throws before any work starts if called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is bound and executed in turn inside one transaction. If any row aborts, the
      // exception skips setTransactionSuccessful, and endTransaction rolls back the rows already
      // inserted. An empty list commits nothing.
      __insertionAdapterOfDeviceData.insert(deviceDataLIst);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleleDeviece(final DeviceData deviceData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDeviceData.handle(deviceData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the next caller
    // can reuse the same statement.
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
  public List<DeviceData> queryAllDeviceData() {
    final String _sql = "select * from DeviceData";
    // Taken from Room's query pool with zero bind arguments, and returned to it through release in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once, before the loop; a missing column throws instead of
      // reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "device_Mac");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_Rate");
      final int _cursorIndexOfBreathRate = CursorUtil.getColumnIndexOrThrow(_cursor, "breath_Rate");
      final int _cursorIndexOfBodyMove = CursorUtil.getColumnIndexOrThrow(_cursor, "body_Move");
      final int _cursorIndexOfSnoreStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "snore_Status");
      final int _cursorIndexOfSleepStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_Status");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_Time");
      // Sized from the row count up front; an empty table yields an empty list, never null.
      final List<DeviceData> _result = new ArrayList<DeviceData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceData _item;
        _item = new DeviceData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDevice_Mac;
        // A NULL device_Mac comes back as null, matching what bind stored.
        _tmpDevice_Mac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.setDevice_Mac(_tmpDevice_Mac);
        final int _tmpHeart_Rate;
        _tmpHeart_Rate = _cursor.getInt(_cursorIndexOfHeartRate);
        _item.setHeart_Rate(_tmpHeart_Rate);
        final int _tmpBreath_Rate;
        _tmpBreath_Rate = _cursor.getInt(_cursorIndexOfBreathRate);
        _item.setBreath_Rate(_tmpBreath_Rate);
        final int _tmpBody_Move;
        _tmpBody_Move = _cursor.getInt(_cursorIndexOfBodyMove);
        _item.setBody_Move(_tmpBody_Move);
        final int _tmpSnore_Status;
        _tmpSnore_Status = _cursor.getInt(_cursorIndexOfSnoreStatus);
        _item.setSnore_Status(_tmpSnore_Status);
        final int _tmpSleep_Status;
        _tmpSleep_Status = _cursor.getInt(_cursorIndexOfSleepStatus);
        _item.setSleep_Status(_tmpSleep_Status);
        final long _tmpCreate_Time;
        _tmpCreate_Time = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreate_Time(_tmpCreate_Time);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeviceData> queryOneDayDeviceData(final long minTimeMills, final long maxTimeMills) {
    // Both bounds are inclusive. With minTimeMills 1000 and maxTimeMills 2000, rows at 1000 and at
    // 2000 are both returned. If min exceeds max, the list is empty.
    final String _sql = "select * from DeviceData where create_Time>=? and create_Time<=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Bind indexes are 1-based and follow the two placeholders in order.
    _statement.bindLong(_argIndex, minTimeMills);
    _argIndex = 2;
    _statement.bindLong(_argIndex, maxTimeMills);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "device_Mac");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_Rate");
      final int _cursorIndexOfBreathRate = CursorUtil.getColumnIndexOrThrow(_cursor, "breath_Rate");
      final int _cursorIndexOfBodyMove = CursorUtil.getColumnIndexOrThrow(_cursor, "body_Move");
      final int _cursorIndexOfSnoreStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "snore_Status");
      final int _cursorIndexOfSleepStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_Status");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_Time");
      // Row mapping repeats queryAllDeviceData field for field, so a column change has to be made
      // in both places.
      final List<DeviceData> _result = new ArrayList<DeviceData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceData _item;
        _item = new DeviceData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDevice_Mac;
        _tmpDevice_Mac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.setDevice_Mac(_tmpDevice_Mac);
        final int _tmpHeart_Rate;
        _tmpHeart_Rate = _cursor.getInt(_cursorIndexOfHeartRate);
        _item.setHeart_Rate(_tmpHeart_Rate);
        final int _tmpBreath_Rate;
        _tmpBreath_Rate = _cursor.getInt(_cursorIndexOfBreathRate);
        _item.setBreath_Rate(_tmpBreath_Rate);
        final int _tmpBody_Move;
        _tmpBody_Move = _cursor.getInt(_cursorIndexOfBodyMove);
        _item.setBody_Move(_tmpBody_Move);
        final int _tmpSnore_Status;
        _tmpSnore_Status = _cursor.getInt(_cursorIndexOfSnoreStatus);
        _item.setSnore_Status(_tmpSnore_Status);
        final int _tmpSleep_Status;
        _tmpSleep_Status = _cursor.getInt(_cursorIndexOfSleepStatus);
        _item.setSleep_Status(_tmpSleep_Status);
        final long _tmpCreate_Time;
        _tmpCreate_Time = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreate_Time(_tmpCreate_Time);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
