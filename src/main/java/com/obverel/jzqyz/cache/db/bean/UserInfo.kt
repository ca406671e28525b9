/*
 * Room entity for the UserInfo table, holding one user's profile and sleep start/stop settings.
 * Rows are looked up by user_Id, which is not a key, so several rows may share it.
 */
package com.obverel.jzqyz.cache.db.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 个人信息
 */
@Entity(tableName = "UserInfo")
class UserInfo {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var user_NIckname: String = ""
    var user_Id: String = ""
    var phone: String = ""
    var email: String = ""
    var birth_Year: Int = 0
    var sex: Int = 0
    var height: Int = 0
    var weight: Int = 0
    var user_HeadImg: String = ""
    var insert_Time: Int = 0
    var province: String = ""
    var city: String = ""
    var area: String = ""
    var sleepStartTime_Hour: Int = 0
    var sleepStartTime_Minute: Int = 0
    var sleepStopTime_Hour: Int = 0
    var sleepStopTime_Minute: Int = 0
}
