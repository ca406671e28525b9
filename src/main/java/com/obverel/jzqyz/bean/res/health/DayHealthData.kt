/*
 * Holds one day's sleep summary, with optional SleepData entries for its details.
 */
package com.obverel.jzqyz.bean.res.health

import com.obverel.jzqyz.bean.res.home.SleepData

/**
 * Times stay unparsed strings, and list may be null, so readers must null-check it.
 */
data class DayHealthData(val sleepDuration: Int,
                         val sleepGoalDuration: Int,
                         val fallAsleepTime: String,
                         val lastGetUpTime: String,
                         val leavePillowNum: Int,
                         val deepSleepDuration: Int,
                         val shallowSleepDuration: Int,
                         val soberDuration: Int,
                         val sleepQuality: String,
                         val list:List<SleepData>?)
