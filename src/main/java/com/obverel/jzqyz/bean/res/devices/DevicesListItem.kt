/*
 * Describes one device entry; DevicesList pages carry these in their list.
 */
package com.obverel.jzqyz.bean.res.devices

/**
 * Type and both heights are bare integers; nothing here checks their range.
 */
data class DevicesListItem(val deviceIconUrl: String,
                           val deviceId: String,
                           val deviceName: String,
                           val deviceType: Int,
                           val firmwareVersion: String,
                           val levelHeight: Int,
                           val sideHeight: Int)

//设备图标url
//设备id
//设备昵称
//设备类型
//设备固件版本
//平躺高度
//侧睡高度
