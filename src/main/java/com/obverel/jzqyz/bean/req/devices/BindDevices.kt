/*
 * Pairs a device identifier string with an integer status as an immutable value.
 */
package com.obverel.jzqyz.bean.req.devices

data class BindDevices(
    val deviceId: String,
    val status: Int
)
