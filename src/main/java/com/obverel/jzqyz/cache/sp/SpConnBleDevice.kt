/*
 * Keeps the currently connected BLE device's id, address and name in one SPUtils store, so the
 * values outlive the process. Each property getter re-reads its key from the store on every
 * access, and each setter writes the store before updating the backing field.
 */
package com.obverel.jzqyz.cache.sp

import com.gardatro.comm_lib.utils.SPUtils

object SpConnBleDevice {

    fun isBindDevice(): Boolean {
        // Only the id is checked; a stored address or name without an id still counts as unbound.
        return !connDevicePId.isNullOrEmpty()
    }

    /**
     * The store is named after this object's JVM class name, so all three keys share one store.
     */
    private fun spUtils() = SPUtils.getInstance(javaClass.name)

    /**
     * Each assignment goes through its property setter, so each value is persisted by its own put
     * call.
     */
    fun saveConndDeviceId(devicePId: String, deviceAddress: String, deviceName: String) {
        connDevicePId = devicePId
        connDeviceAddress = deviceAddress
        connDeviceName = deviceName
    }

    /** 当前连接的设备Id */
    private const val CONN_DEVICE_PID = "CONN_DEVICE_ID";
    var connDevicePId: String = ""
        get() {
            // The backing field only mirrors the last read; the store stays the source of truth.
            field = spUtils().getString(CONN_DEVICE_PID)
            return field
        }
        set(value) {
            spUtils().put(CONN_DEVICE_PID, value);field = value
        }

    /** 当前连接的设备地址 */
    private const val CONN_DEVICE_ADDRESS = "CONN_DEVICE_ADDRESS";
    var connDeviceAddress: String = ""
        get() {
            field = spUtils().getString(CONN_DEVICE_ADDRESS)
            return field
        }
        set(value) {
            spUtils().put(CONN_DEVICE_ADDRESS, value);field = value
        }

    /** 当前连接的设备名称 */
    private const val CONN_DEVICE_NAME = "BLE_BIND_DEVICE_NAME";
    var connDeviceName: String = ""
        get() {
            field = spUtils().getString(CONN_DEVICE_NAME)
            return field
        }
        set(value) {
            spUtils().put(CONN_DEVICE_NAME, value);field = value
        }
}
