/*
 * Room DAO for UserInfo: it fetches one profile by user_Id or all profiles, inserts or replaces a
 * profile, and updates one by id. queryUserInfo returns null when no row matches and returns only
 * the first row when several do.
 */
package com.obverel.jzqyz.cache.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.obverel.jzqyz.cache.db.bean.UserInfo

@Dao
abstract class UserInfoDao {
    /**
     * 查找个人信息
     */
    @Query("SELECT * FROM UserInfo where user_Id = :user_Id")
    abstract fun queryUserInfo(user_Id: String?): UserInfo?

    @Query("SELECT * FROM UserInfo")
    abstract fun queryAllUserInfo(): List<UserInfo>

    /**
     * 插入个人信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUserInfo(userInfo: UserInfo): Long

    /**
     * Matches on id, not user_Id, so a freshly built UserInfo with id 0 updates nothing and
     * returns 0.
     */
    @Update
    abstract fun updateUserInfo(userInfo: UserInfo): Int
}
