/*
 * Connection callback base that hands the discovered GATT to the subclass's setUuid once services
 * are found. When the device is ready, it turns on notifications through the shared Ble singleton,
 * using the callback from bleWriteDataNotify. Connection changes go only to the subclass's toast,
 * and only when the device reports connected.
 */
package com.gardatro.ble_lib.base

import android.bluetooth.BluetoothGatt

import com.gardatro.ble_lib.ble.Ble
import com.gardatro.ble_lib.ble.callback.BleConnectCallback
import com.gardatro.ble_lib.ble.callback.BleNotifyCallback
import com.gardatro.ble_lib.ble.model.BleDevice

abstract class BaseBleConnCallBack: BleConnectCallback<BleDevice>() {

    override fun onReady(device: BleDevice?) {
        super.onReady(device)
        // bleWriteDataNotify is called again on every ready event, so a subclass may return a
        // fresh callback each time.
        Ble.getInstance<BleDevice>().enableNotify(device,true,bleWriteDataNotify())
    }

    abstract fun bleWriteDataNotify(): BleNotifyCallback<BleDevice>

    abstract fun setUuid(gatt: BluetoothGatt?)


    override fun onServicesDiscovered(device: BleDevice?, gatt: BluetoothGatt?) {
        super.onServicesDiscovered(device, gatt)

        setUuid(gatt)
    }

    override fun onConnectionChanged(device: BleDevice?) {
        if (device?.isConnected == true){
            toast("蓝牙连接成功")
        }
    }
    abstract fun toast(msg:String)

}
