/*
 * Holds one sleep record: durations and counts as Int, times as String, and min/max pairs for
 * three measures.
 */
package com.obverel.jzqyz.bean.res.health

/**
 * Every property is a non-null val, so the record cannot change after it is built, and the
 * generated equals and copy cover all seventeen fields.
 */
data class WeekDataList(
    val sleepDuration: Int,
    val lastGetUpTime: String,
    val fallAsleepTime: String,
    val lastSoberTime: String,
    val deepSleepDuration: Int,
    val shallowSleepDuration: Int,
    val soberDuration: Int,
    val heardRateMin: Int,
    val heardRateMax: Int,
    val breatheRateMin: Int,
    val breatheRateMax: Int,
    val shallowSleepTime: Int,
    val bodyMoveMin: Int,
    val bodyMoveMax: Int,
    val createTime: String,
    val leavePillowDuration: Int,
    val bodyMoveNum: Int
)
