/*
 * Room DAO for the UserDevice table: it lists every saved device, inserts or replaces one, and
 * updates one in place by its id.
 */
package com.obverel.jzqyz.cache.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.obverel.jzqyz.cache.db.bean.UserDevice

@Dao
abstract class UserDeviceDao {
    @Query("SELECT * FROM UserDevice")
    abstract fun queryAllUserDevice(): List<UserDevice>

    /**
     * Returns the rowid of the written row. Under REPLACE, a row with the same id is deleted and
     * then reinserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUserDevice(userDevice: UserDevice): Long

    /**
     * Returns the number of rows changed, which is 0 when no row has this id.
     */
    @Update
    abstract fun updateUserDevice(userDevice: UserDevice): Int
}
