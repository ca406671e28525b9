/*
 * Pairs a date string with a device identifier; both are required and non-null.
 */
package com.obverel.jzqyz.bean.req.health

data class DayData(
    val date: String,
    val deviceId: String
)
