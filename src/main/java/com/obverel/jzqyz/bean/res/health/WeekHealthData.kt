/*
 * Holds a week's sleep totals, earliest and latest time pairs, a quality label, and the individual
 * WeekDataList records.
 */
package com.obverel.jzqyz.bean.res.health

/**
 * The list reference is fixed, but its contents can still change, and copy() shares that one list.
 */
data class WeekHealthData(
    val sleepDuration: Int,
    val sleepGoalDuration: Int,
    val latestFallAsleepTime: String,
    val earliestFallAsleepTime: String,
    val latestGetUpTime: String,
    val earliestGetUpTime: String,
    val leavePillowNum: Int,
    val deepSleepDuration: Int,
    val shallowSleepDuration: Int,
    val soberDuration: Int,
    val sleepQuality:String,
    val list: MutableList<WeekDataList>
)
