/*
 * Room entity for the DeviceData table: one timestamped vital-sign sample, tied to a device by its
 * MAC string.
 */
package com.obverel.jzqyz.cache.db.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 脉搏数据
 */
@Entity(tableName = "DeviceData")
open class DeviceData{
    /**
     * When id is left at 0, Room lets SQLite assign a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var heart_Rate: Int = 0
    var breath_Rate: Int = 0
    var snore_Status: Int = 0
    var body_Move: Int = 0
    var sleep_Status: Int = 0
    var create_Time: Long = 0
    var device_Mac: String = ""
}
