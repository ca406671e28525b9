package com.obverel.jzqyz.cache.db.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 我的设备
 */
@Entity(tableName = "UserDevice")
class UserDevice{
    /**
     * An id of 0 means a new row; any other value targets an existing row.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var device_Mac: String = ""
    var device_New_Name: String = ""
    var device_Name: String = ""
    var user_Id: String = ""
    var device_Power_Status: Int = 0
    var device_Height: Int = 0
    var update_Time: Int = 0
    var device_Type: Int = 0
    var device_Snore_Status: Int = 0
    var dev_Detail: String = ""
}
