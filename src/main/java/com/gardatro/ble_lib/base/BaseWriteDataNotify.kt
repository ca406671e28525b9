/*
 * Notify callback base that passes characteristic changes and notify success on to the subclass
 * hooks changed and notifySuccess. Cancel and failure events go only to the parent class.
 */
package com.gardatro.ble_lib.base

import android.bluetooth.BluetoothGattCharacteristic

import com.gardatro.ble_lib.ble.callback.BleNotifyCallback
import com.gardatro.ble_lib.ble.model.BleDevice

abstract class BaseWriteDataNotify: BleNotifyCallback<BleDevice>() {

    /**
     * Super is not called here, so the incoming data reaches only changed.
     */
    override fun onChanged(device: BleDevice, characteristic: BluetoothGattCharacteristic?) {
        changed(device,characteristic)
    }

    override fun onNotifySuccess(device: BleDevice?) {
        super.onNotifySuccess(device)
        notifySuccess(device)
    }

    abstract fun notifySuccess(device: BleDevice?)

    abstract fun changed(device: BleDevice, characteristic: BluetoothGattCharacteristic?)

    override fun onNotifyCanceled(device: BleDevice?) {
        super.onNotifyCanceled(device)
    }

    override fun onNotifyFailed(device: BleDevice?, failedCode: Int) {
        super.onNotifyFailed(device, failedCode)
    }

}
