/*
 * Singleton that sends commands to the device address saved in SpUserInfo. writeData wraps a
 * payload in a frame and writeNetData sends bytes unchanged; both go through the base class's
 * write. connBle connects only after the base readiness check passes. It supplies location
 * permission and the application context to the base class.
 */
package com.obverel.jzqyz.ble

import android.content.Context
import com.gardatro.ble_lib.base.BaseBleManage
import com.gardatro.ble_lib.ble.Ble
import com.gardatro.ble_lib.ble.model.BleDevice
import com.gardatro.permission_lib.XcPermissionUtils
import com.obverel.jzqyz.base.App
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.ext.locQx

object BleManage : BaseBleManage() {

    fun writeData(
        data: ByteArray,
        functionCode: Int,
        writeSuccess: (List<String>) -> Unit,
        writeFailed: (() -> Unit)? = null
    ) {
        // Frame is three 0xfe, 0x68, function code, length, payload, 0xCC, 0x16, so it is 8 bytes
        // longer than data; a 2-byte payload gives 10 bytes.
        val newArr = ByteArray(data.size + 8)
        var index = 0
        newArr[index++] = 0xfe.toByte()
        newArr[index++] = 0xfe.toByte()
        newArr[index++] = 0xfe.toByte()
        newArr[index++] = 0x68.toByte()
        newArr[index++] = functionCode.toByte()
        // toByte keeps only the low 8 bits of the size, as it does for the function code above.
        newArr[index++] = data.size.toByte()
        data.forEach {
            newArr[index++] = it
        }
        newArr[index++] = 0xCC.toByte()
        // No increment here: index is already data.size + 7, the last slot.
        newArr[index] = 0x16.toByte()
        write(SpUserInfo.getBleAddress(), newArr, writeSuccess, writeFailed = {
            writeFailed?.invoke()
        })
    }

    /**
     * 写数据给蓝牙
     */
    fun writeNetData(data: ByteArray, writeFailed: (() -> Unit)? = null, writeSuccessBackDataListen: (List<String>) -> Unit) {
        // The frame is sent as given, with no header or tail added. write puts the listener in
        // place before the write starts; BleWriteDataNotify passes every valid frame's payload to
        // whichever listener is current.
        write(SpUserInfo.getBleAddress(), data, writeSuccessBackDataListen, writeFailed = {
            writeFailed?.invoke()
        })
    }

    fun connBle(address: String, ok: (BleDevice) -> Unit) {
        // An empty address returns without connecting or calling ok.
        if (address.isEmpty()) return
        // If BLE is not ready, nothing happens and ok is never called.
        isBleOK { b, _ ->
            if (!b) return@isBleOK
            Ble.getInstance<BleDevice>().connect(address, BleConnCallBack {
                it ?: return@BleConnCallBack
                // This runs on every connection change the callback reports, not only on the first
                // connect.
                ok.invoke(it)
            })
        }
    }

    override fun bleLocPermission(ok: () -> Unit, no: (String) -> Unit) {
        XcPermissionUtils.locQx({
            ok()
        }, {
            no(it)
        })
    }

    override fun getContext(): Context = App.app
}
