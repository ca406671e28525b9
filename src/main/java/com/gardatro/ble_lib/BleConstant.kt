/*
 * Holds BLE scan settings; scanPeriod is the scan duration value.
 */
package com.gardatro.ble_lib

object BleConstant {
    val scanPeriod: Int = 300//扫描时长
}
