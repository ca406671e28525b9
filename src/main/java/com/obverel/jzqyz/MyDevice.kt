/*
 * Extends BleDevice with mutable type, parent and on/off fields, defaulting to 0, 0 and false.
 */
package com.obverel.jzqyz

import com.gardatro.ble_lib.ble.model.BleDevice

/**
 * 自定义设备
 */
class MyDevice (address: String, name: String): BleDevice(address, name) {
    //开关类型
    var type: Int = 0
    var parent:Int = 0
    //开关状态
    var onLight: Boolean = false
}
