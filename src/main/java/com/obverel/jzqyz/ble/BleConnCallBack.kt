/*
 * Connection callback passed to the BLE library for one connect call. When the library calls
 * setUuid, it writes the service, write and notify characteristic UUIDs into the shared Ble
 * options. It supplies a new BleWriteDataNotify to handle notifications. Each connection change
 * runs the optional caller lambda, then posts a sticky BleConnStatusChange.
 */
package com.obverel.jzqyz.ble

import android.bluetooth.BluetoothGatt
import com.gardatro.ble_lib.base.BaseBleConnCallBack
import com.gardatro.ble_lib.base.BaseWriteDataNotify
import com.gardatro.ble_lib.ble.Ble
import com.gardatro.ble_lib.ble.model.BleDevice
import com.gardatro.comm_lib.toast.ToastUtils
import com.obverel.jzqyz.bus.BleConnStatusChange
import java.util.UUID
import org.greenrobot.eventbus.EventBus

class BleConnCallBack(var onConnChange: ((BleDevice) -> Unit)?) : BaseBleConnCallBack() {

    override fun bleWriteDataNotify(): BaseWriteDataNotify = BleWriteDataNotify()

    override fun onConnectionChanged(device: BleDevice?) {
        super.onConnectionChanged(device)
        onConnChange?.invoke(device!!)
        // Sticky, so a subscriber that registers later still receives the latest change.
        EventBus.getDefault().postSticky(BleConnStatusChange())
    }

    override fun setUuid(gatt: BluetoothGatt?) {
        Ble.options().run {
            this.uuidService = UUID.fromString("55535343-fe7d-4ae5-8fa9-9fafd205e455")
            this.uuidWriteCha = UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3")
            this.uuidNotifyCha = UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616")
        }
    }

    override fun toast(msg: String) {
        ToastUtils.toast(msg)
    }

}
