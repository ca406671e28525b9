/*
 * Declares the Room database stored in the file "zybj_db", with the DeviceData, UserDevice and
 * UserInfo tables at schema version 1. It hands out one DAO per table, so callers read dataBase
 * and then call a method on the DAO they need. Changing any entity's fields without raising the
 * version makes Room reject the existing schema when it opens.
 */
package com.obverel.jzqyz.cache.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.obverel.jzqyz.base.App
import com.obverel.jzqyz.cache.db.bean.DeviceData
import com.obverel.jzqyz.cache.db.bean.UserDevice
import com.obverel.jzqyz.cache.db.bean.UserInfo
import com.obverel.jzqyz.cache.db.dao.DeviceDataDao
import com.obverel.jzqyz.cache.db.dao.UserDeviceDao
import com.obverel.jzqyz.cache.db.dao.UserInfoDao

/**
 * 数据库，管理对象
 */
@Database(
        entities =
        [DeviceData::class, UserDevice::class, UserInfo::class],
        version = 1
)
abstract class AppDataBase: RoomDatabase() {
    /**
     * 数据库中会有多个表，每个表都是用Dao类来和数据表交互
     */
    abstract fun devieceDataDao(): DeviceDataDao
    abstract fun userDeviceDao(): UserDeviceDao
    abstract fun userInfoDao(): UserInfoDao

    companion object {
        /**
         * Each read runs the builder again with App.app, so every access returns a new AppDataBase
         * instance. No migration or main-thread option is set.
         */
        val dataBase: AppDataBase get() {
            return Room.databaseBuilder(
                    App.app,
                    AppDataBase::class.java,
                    "zybj_db"
            )
                    .build()
        }
    }
}
