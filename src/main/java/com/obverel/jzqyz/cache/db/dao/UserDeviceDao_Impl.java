/*
 * Writes and reads the UserDevice table through Room: an insert that returns the new row id, an
 * update matched by device MAC, and a query that loads every row. The constructor creates an
 * insert adapter and an update adapter, both reused across calls and bound to the same
 * RoomDatabase. Each write runs in its own transaction, so a thrown constraint error leaves the
 * table unchanged. The query maps each cursor row into a new UserDevice, looking up columns by
 * name.
 */
package com.obverel.jzqyz.cache.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obverel.jzqyz.cache.db.bean.UserDevice;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings(value = {"unchecked", "deprecation", "all"})
public final class UserDeviceDao_Impl extends UserDeviceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserDevice> __insertionAdapterOfUserDevice;

  // Despite the delete-or-update type, this holds only the UPDATE statement built below.
  private final EntityDeletionOrUpdateAdapter<UserDevice> __updateAdapterOfUserDevice;

  public UserDeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDevice = new EntityInsertionAdapter<UserDevice>(__db) {
      @Override
      public String createQuery() {
        // A new device (id 0) binds its id as NULL (see bind), so SQLite assigns the next rowid.
        return "INSERT OR ABORT INTO `UserDevice` (`id`,`user_Id`,`device_Mac`,`device_Type`,`device_New_Name`,`device_Name`,`dev_Detail`,`update_Time`,`device_Height`,`device_Power_Status`,`device_Snore_Status`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDevice value) {
        if (value.getId() == 0) stmt.bindNull(1); else stmt.bindLong(1, value.getId());
        // Each String column is bound through bindNull when its getter returns null. The int and
        // long columns are bound directly and have no null case.
        if (value.getUser_Id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_Id());
        }
        if (value.getDevice_Mac() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDevice_Mac());
        }
        stmt.bindLong(4, value.getDevice_Type());
        if (value.getDevice_New_Name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDevice_New_Name());
        }
        if (value.getDevice_Name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDevice_Name());
        }
        if (value.getDev_Detail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDev_Detail());
        }
        stmt.bindLong(8, value.getUpdate_Time());
        stmt.bindLong(9, value.getDevice_Height());
        stmt.bindLong(10, value.getDevice_Power_Status());
        stmt.bindLong(11, value.getDevice_Snore_Status());
      }
    };
    this.__updateAdapterOfUserDevice = new EntityDeletionOrUpdateAdapter<UserDevice>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by device_Mac rather than id, and every matching row gets all of the
        // entity's fields, id included. A null MAC binds NULL as the WHERE value; since = NULL is
        // never true in SQL, no row changes.
        return "UPDATE OR ABORT `UserDevice` SET `id` = ?,`user_Id` = ?,`device_Mac` = ?,`device_Type` = ?,`device_New_Name` = ?,`device_Name` = ?,`dev_Detail` = ?,`update_Time` = ?,`device_Height` = ?,`device_Power_Status` = ?,`device_Snore_Status` = ? WHERE `device_Mac` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDevice value) {
        // Unlike the insert, an id of 0 is written here as 0, not NULL.
        stmt.bindLong(1, value.getId());
        if (value.getUser_Id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_Id());
        }
        if (value.getDevice_Mac() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDevice_Mac());
        }
        stmt.bindLong(4, value.getDevice_Type());
        if (value.getDevice_New_Name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDevice_New_Name());
        }
        if (value.getDevice_Name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDevice_Name());
        }
        if (value.getDev_Detail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDev_Detail());
        }
        stmt.bindLong(8, value.getUpdate_Time());
        stmt.bindLong(9, value.getDevice_Height());
        stmt.bindLong(10, value.getDevice_Power_Status());
        stmt.bindLong(11, value.getDevice_Snore_Status());
        // Placeholder 12 is the WHERE key and repeats the MAC bound at 3, so the lookup key and
        // the stored MAC are always the same value.
        if (value.getDevice_Mac() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDevice_Mac());
        }
      }
    };
  }

  @Override
  public long insertUserDevice(final UserDevice userDevice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row, which for an id of 0 is the one SQLite picked. An
      // aborted insert throws instead of returning.
      long _result = __insertionAdapterOfUserDevice.insertAndReturnId(userDevice);
      __db.setTransactionSuccessful();
      // The return sits inside try, so endTransaction in finally commits before the caller
      // receives the id.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateUserDevice(final UserDevice userDevice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Counts the rows changed by this single UPDATE. Because matching is by MAC, the total is 0
      // when no row has that MAC and can exceed 1 when several rows share it.
      _total += __updateAdapterOfUserDevice.handle(userDevice);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserDevice> queryAllUserDevice() {
    final String _sql = "select * from UserDevice";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name before the loop, so the column order of select * does not
      // matter; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_Id");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "device_Mac");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_Type");
      final int _cursorIndexOfDeviceNewName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_New_Name");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_Name");
      final int _cursorIndexOfDevDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_Detail");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_Time");
      final int _cursorIndexOfDeviceHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "device_Height");
      final int _cursorIndexOfDevicePowerStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "device_Power_Status");
      final int _cursorIndexOfDeviceSnoreStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "device_Snore_Status");
      // An empty table yields an empty list, not null.
      final List<UserDevice> _result = new ArrayList<UserDevice>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserDevice _item;
        _item = new UserDevice();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUser_Id;
        // String columns stored as NULL come back as null from getString.
        _tmpUser_Id = _cursor.getString(_cursorIndexOfUserId);
        _item.setUser_Id(_tmpUser_Id);
        final String _tmpDevice_Mac;
        _tmpDevice_Mac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.setDevice_Mac(_tmpDevice_Mac);
        final int _tmpDevice_Type;
        _tmpDevice_Type = _cursor.getInt(_cursorIndexOfDeviceType);
        _item.setDevice_Type(_tmpDevice_Type);
        final String _tmpDevice_New_Name;
        _tmpDevice_New_Name = _cursor.getString(_cursorIndexOfDeviceNewName);
        _item.setDevice_New_Name(_tmpDevice_New_Name);
        final String _tmpDevice_Name;
        _tmpDevice_Name = _cursor.getString(_cursorIndexOfDeviceName);
        _item.setDevice_Name(_tmpDevice_Name);
        final String _tmpDev_Detail;
        _tmpDev_Detail = _cursor.getString(_cursorIndexOfDevDetail);
        _item.setDev_Detail(_tmpDev_Detail);
        final int _tmpUpdate_Time;
        _tmpUpdate_Time = _cursor.getInt(_cursorIndexOfUpdateTime);
        _item.setUpdate_Time(_tmpUpdate_Time);
        final int _tmpDevice_Height;
        _tmpDevice_Height = _cursor.getInt(_cursorIndexOfDeviceHeight);
        _item.setDevice_Height(_tmpDevice_Height);
        final int _tmpDevice_Power_Status;
        _tmpDevice_Power_Status = _cursor.getInt(_cursorIndexOfDevicePowerStatus);
        _item.setDevice_Power_Status(_tmpDevice_Power_Status);
        final int _tmpDevice_Snore_Status;
        _tmpDevice_Snore_Status = _cursor.getInt(_cursorIndexOfDeviceSnoreStatus);
        _item.setDevice_Snore_Status(_tmpDevice_Snore_Status);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are released even if building a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
