/*
 * Room DAO for DeviceData: it reads the rows inside a create_Time window or the whole table,
 * bulk-inserts rows, and deletes one row or all of them. Each call runs synchronously on the
 * caller's thread.
 */
package com.obverel.jzqyz.cache.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.obverel.jzqyz.cache.db.bean.DeviceData

/**
 * 脉搏体征数据表
 */
@Dao
abstract class DeviceDataDao {
    //查询包含开始和结束时间之间的体征数据
    @Query("SELECT * FROM DeviceData where create_Time >= :minTimeMills AND create_Time <= :maxTimeMills")
    abstract fun queryOneDayDeviceData(minTimeMills: Long, maxTimeMills: Long): List<DeviceData>

    /**
     * Loads the whole table into memory at once.
     */
    @Query("SELECT * FROM DeviceData")
    abstract fun queryAllDeviceData(): List<DeviceData>

    /**
     * Rows whose id already exists are overwritten; rows with id 0 get new ids, so inserting the
     * same sample twice stores it twice.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertDeviceData(deviceDataLIst: List<DeviceData>)

    @Query("delete from DeviceData")
    abstract fun deleteAll()

    /**
     * Matches by primary key id only; the argument's other fields are ignored.
     */
    @Delete
    abstract fun deleleDeviece(deviceData: DeviceData)

}
