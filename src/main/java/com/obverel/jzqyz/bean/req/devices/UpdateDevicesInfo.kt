/*
 * Groups a device identifier with a device name and an integer side height, all required.
 */
package com.obverel.jzqyz.bean.req.devices

data class UpdateDevicesInfo(
    val deviceId: String,
    val deviceName: String,
    val sideHeight: Int
)
