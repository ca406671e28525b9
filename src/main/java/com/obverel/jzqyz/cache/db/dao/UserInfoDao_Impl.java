/*
 * Stores and reads UserInfo records in the SQLite table UserInfo through Room. The constructor
 * builds two statement adapters that share this database: one inserts a row and one updates a row.
 * Both bind the same 18 columns in the same order. Each write runs in its own transaction that
 * commits only if the statement finishes without an exception. Each read acquires a pooled query,
 * maps cursor rows into new UserInfo objects by column index, then closes the cursor and releases
 * the query in a finally block. Updates and single-row lookups find rows by user_Id, not by id.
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

import com.obverel.jzqyz.cache.db.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method calls assertNotSuspendingTransaction before it touches the database, because
 * these are blocking calls. Adding a column means changing both createQuery strings, both bind
 * methods and both read loops, keeping the same placeholder order in each.
 */
public final class UserInfoDao_Impl extends UserInfoDao {
  /**
   * Both adapters are built with this same database, so inserts, updates and queries all go
   * through one RoomDatabase.
   */
  private final RoomDatabase __db;
  
  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;
  
  private final EntityDeletionOrUpdateAdapter<UserInfo> __updateAdapterOfUserInfo;
  
  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The SQL lists 18 placeholders, and bind fills them by position. With OR ABORT, a constraint
    // conflict makes the statement throw. That exception leaves insertUserInfo before
    // setTransactionSuccessful, so the transaction rolls back.
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `UserInfo` (`id`,`user_HeadImg`,`user_Id`,`user_NIckname`,`height`,`weight`,`birth_Year`,`insert_Time`,`sex`,`phone`,`email`,`province`,`city`,`area`,`sleepStartTime_Hour`,`sleepStartTime_Minute`,`sleepStopTime_Hour`,`sleepStopTime_Minute`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
      
      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Placeholder 1 is id. Each nullable String is checked before binding and written as SQL
        // NULL when absent, because bindString is not meant to take null.
        stmt.bindLong(1, value.getId());
        if (value.getUser_HeadImg() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_HeadImg());
        } 
        if (value.getUser_Id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUser_Id());
        } 
        if (value.getUser_NIckname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_NIckname());
        } 
        // Height, weight, birth year, insert time and sex (placeholders 5 to 9) are bound as
        // numbers without a null check.
        stmt.bindLong(5, value.getHeight());
        stmt.bindLong(6, value.getWeight());
        stmt.bindLong(7, value.getBirth_Year());
        stmt.bindLong(8, value.getInsert_Time());
        stmt.bindLong(9, value.getSex());
        if (value.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhone());
        } 
        if (value.getEmail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmail());
        } 
        if (value.getProvince() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProvince());
        } 
        if (value.getCity() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCity());
        } 
        if (value.getArea() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getArea());
        } 
        // The four sleep time parts (placeholders 15 to 18) complete the column list. Their order
        // must match createQuery exactly, or values land in the wrong columns.
        stmt.bindLong(15, value.getSleepStartTime_Hour());
        stmt.bindLong(16, value.getSleepStartTime_Minute());
        stmt.bindLong(17, value.getSleepStopTime_Hour());
        stmt.bindLong(18, value.getSleepStopTime_Minute());
      }
    };
    // Every column is overwritten, including id and user_Id. Placeholder 19 is the key in the
    // WHERE clause. If user_Id is null, `user_Id = NULL` is never true in SQL, so nothing is
    // updated and the count is 0.
    this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `UserInfo` SET `id` = ?,`user_HeadImg` = ?,`user_Id` = ?,`user_NIckname` = ?,`height` = ?,`weight` = ?,`birth_Year` = ?,`insert_Time` = ?,`sex` = ?,`phone` = ?,`email` = ?,`province` = ?,`city` = ?,`area` = ?,`sleepStartTime_Hour` = ?,`sleepStartTime_Minute` = ?,`sleepStopTime_Hour` = ?,`sleepStopTime_Minute` = ? WHERE `user_Id` = ?";
      }
      
      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Placeholders 1 to 18 are bound exactly as in the insertion adapter, so the two SET and
        // INSERT column orders must stay identical.
        stmt.bindLong(1, value.getId());
        if (value.getUser_HeadImg() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_HeadImg());
        } 
        if (value.getUser_Id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUser_Id());
        } 
        if (value.getUser_NIckname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_NIckname());
        } 
        stmt.bindLong(5, value.getHeight());
        stmt.bindLong(6, value.getWeight());
        stmt.bindLong(7, value.getBirth_Year());
        stmt.bindLong(8, value.getInsert_Time());
        stmt.bindLong(9, value.getSex());
        if (value.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhone());
        } 
        if (value.getEmail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmail());
        } 
        if (value.getProvince() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProvince());
        } 
        if (value.getCity() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCity());
        } 
        if (value.getArea() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getArea());
        } 
        stmt.bindLong(15, value.getSleepStartTime_Hour());
        stmt.bindLong(16, value.getSleepStartTime_Minute());
        stmt.bindLong(17, value.getSleepStopTime_Hour());
        stmt.bindLong(18, value.getSleepStopTime_Minute());
        // The WHERE key gets the same user_Id that is bound to column 3, so a matched row keeps
        // its user_Id while every other column is replaced.
        if (value.getUser_Id() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUser_Id());
        } 
      }
    };
  }
  
  /**
   * Returns the value of insertAndReturnId, which is the row id that SQLite assigned to the new
   * row.
   */
  @Override
  public long insertUserInfo(final UserInfo userInfo) {
    this.__db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction, so a failure leaves the table unchanged.
    this.__db.beginTransaction();
    try {
      long rowId = this.__insertionAdapterOfUserInfo.insertAndReturnId(userInfo);
      // This must come before endTransaction. If the insert throws, this line is skipped, and the
      // finally block ends the transaction without committing.
      this.__db.setTransactionSuccessful();
      return rowId;
    } finally {
      this.__db.endTransaction();
    } 
  }
  
  @Override
  public int updateUserInfo(final UserInfo userInfo) {
    // Uses the same transaction pattern as insertUserInfo: commit on success, roll back when
    // handle throws.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      int updatedRows = 0;
      // handle returns the number of rows the UPDATE changed. One matching user_Id gives 1, and no
      // match gives 0. If several rows share that user_Id, each of them is overwritten and
      // counted.
      updatedRows += this.__updateAdapterOfUserInfo.handle(userInfo);
      this.__db.setTransactionSuccessful();
      return updatedRows;
    } finally {
      this.__db.endTransaction();
    } 
  }
  
  @Override
  public List<UserInfo> queryAllUserInfo() {
    // The query takes 0 arguments. It comes from Room's pool and must be released once the cursor
    // is done, which the finally block does.
    RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("select * from UserInfo", 0);
    this.__db.assertNotSuspendingTransaction();
    // false means the cursor is returned without being copied, and null means no cancellation
    // signal is used.
    Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
    try {
      // Each index is looked up by column name, not by position, so the column order of `select *`
      // does not matter. A missing column throws here, before any row is read.
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int headImgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_HeadImg");
      int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_Id");
      int nicknameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_NIckname");
      int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
      int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
      int birthYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "birth_Year");
      int insertTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "insert_Time");
      int sexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
      int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
      int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
      int provinceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "province");
      int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city");
      int areaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "area");
      int sleepStartHourIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sleepStartTime_Hour");
      int sleepStartMinuteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sleepStartTime_Minute");
      int sleepStopHourIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sleepStopTime_Hour");
      int sleepStopMinuteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sleepStopTime_Minute");
      // The list is sized from the row count. An empty table gives an empty list, never null.
      ArrayList<UserInfo> arrayList = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        UserInfo userInfo = new UserInfo();
        // Each row becomes a fresh UserInfo, filled setter by setter from the column indexes
        // resolved above.
        userInfo.setId(cursor.getInt(idIndex));
        // getString returns null for a NULL column, so Strings that were bound as NULL come back
        // as null.
        userInfo.setUser_HeadImg(cursor.getString(headImgIndex));
        userInfo.setUser_Id(cursor.getString(userIdIndex));
        userInfo.setUser_NIckname(cursor.getString(nicknameIndex));
        userInfo.setHeight(cursor.getInt(heightIndex));
        userInfo.setWeight(cursor.getInt(weightIndex));
        userInfo.setBirth_Year(cursor.getInt(birthYearIndex));
        userInfo.setInsert_Time(cursor.getInt(insertTimeIndex));
        userInfo.setSex(cursor.getInt(sexIndex));
        userInfo.setPhone(cursor.getString(phoneIndex));
        userInfo.setEmail(cursor.getString(emailIndex));
        userInfo.setProvince(cursor.getString(provinceIndex));
        userInfo.setCity(cursor.getString(cityIndex));
        userInfo.setArea(cursor.getString(areaIndex));
        userInfo.setSleepStartTime_Hour(cursor.getInt(sleepStartHourIndex));
        userInfo.setSleepStartTime_Minute(cursor.getInt(sleepStartMinuteIndex));
        userInfo.setSleepStopTime_Hour(cursor.getInt(sleepStopHourIndex));
        userInfo.setSleepStopTime_Minute(cursor.getInt(sleepStopMinuteIndex));
        arrayList.add(userInfo);
      } 
      return arrayList;
    } finally {
      // The cursor is closed and the query returned to the pool even when mapping throws.
      cursor.close();
      roomSQLiteQuery.release();
    } 
  }
  
  @Override
  public UserInfo queryUserInfo(final String user_Id) {
    RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("select * from UserInfo WHERE user_Id = ?", 1);
    // A null argument binds NULL. Because `user_Id = NULL` matches no row, this method then
    // returns null.
    if (user_Id == null) {
      roomSQLiteQuery.bindNull(1);
    } else {
      roomSQLiteQuery.bindString(1, user_Id);
    } 
    // This is the same blocking-call guard used by the other methods, checked after binding and
    // before the query runs.
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
    try {
      UserInfo userInfo;
      // The same name-based index lookup as in queryAllUserInfo, so both mappings must change
      // together.
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int headImgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_HeadImg");
      int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_Id");
      int nicknameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_NIckname");
      int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
      int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
      int birthYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "birth_Year");
      int insertTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "insert_Time");
      int sexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
      int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
      int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
      int provinceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "province");
      int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city");
      int areaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "area");
      int sleepStartHourIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sleepStartTime_Hour");
      int sleepStartMinuteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sleepStartTime_Minute");
      int sleepStopHourIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sleepStopTime_Hour");
      int sleepStopMinuteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sleepStopTime_Minute");
      // Only the first row is read. If several rows share the user_Id, the others are ignored, and
      // which row comes first is left to SQLite.
      if (cursor.moveToFirst()) {
        userInfo = new UserInfo();
        userInfo.setId(cursor.getInt(idIndex));
        userInfo.setUser_HeadImg(cursor.getString(headImgIndex));
        userInfo.setUser_Id(cursor.getString(userIdIndex));
        userInfo.setUser_NIckname(cursor.getString(nicknameIndex));
        userInfo.setHeight(cursor.getInt(heightIndex));
        userInfo.setWeight(cursor.getInt(weightIndex));
        userInfo.setBirth_Year(cursor.getInt(birthYearIndex));
        userInfo.setInsert_Time(cursor.getInt(insertTimeIndex));
        userInfo.setSex(cursor.getInt(sexIndex));
        userInfo.setPhone(cursor.getString(phoneIndex));
        userInfo.setEmail(cursor.getString(emailIndex));
        userInfo.setProvince(cursor.getString(provinceIndex));
        userInfo.setCity(cursor.getString(cityIndex));
        userInfo.setArea(cursor.getString(areaIndex));
        userInfo.setSleepStartTime_Hour(cursor.getInt(sleepStartHourIndex));
        userInfo.setSleepStartTime_Minute(cursor.getInt(sleepStartMinuteIndex));
        userInfo.setSleepStopTime_Hour(cursor.getInt(sleepStopHourIndex));
        userInfo.setSleepStopTime_Minute(cursor.getInt(sleepStopMinuteIndex));
      } else {
        // No matching row gives null, so callers must check for null before using the result.
        userInfo = null;
      } 
      return userInfo;
    } finally {
      // Cleanup happens in the same order as in queryAllUserInfo: the cursor is closed first, then
      // the pooled query is released.
      cursor.close();
      roomSQLiteQuery.release();
    } 
  }
}
