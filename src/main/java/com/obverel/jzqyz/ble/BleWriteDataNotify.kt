/*
 * Parses device notifications and restores state once notifications are enabled. changed splits
 * the hex value into items and checks the fe fe fe header and cc 16 tail. It saves items 4 to 7 as
 * the device id, then hands the payload to BleManage.mBleNotifyListen, the listener the latest
 * write installed. notifySuccess saves the address, queries the work mode, and posts either
 * FinishInTowingPage or a sticky RestoreTowing.
 */
package com.obverel.jzqyz.ble

import android.bluetooth.BluetoothGattCharacteristic
import com.blankj.utilcode.util.ActivityUtils
import com.gardatro.ble_lib.base.BaseWriteDataNotify
import com.gardatro.ble_lib.ble.model.BleDevice
import com.gardatro.ble_lib.utils.ByteUtils
import com.youth.banner.util.LogUtils
import com.obverel.jzqyz.bus.FinishInTowingPage
import com.obverel.jzqyz.bus.RestoreTowing
import com.obverel.jzqyz.cache.sp.SpUserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class BleWriteDataNotify : BaseWriteDataNotify() {
    override fun changed(device: BleDevice, characteristic: BluetoothGattCharacteristic?) {
        val str = ByteUtils.toHexString(characteristic!!.value)
        println("通知收到数据  $str")
        // Items are then compared with lowercase strings such as "fe", so this relies on that
        // output format.
        val lis = str.replace("[", "").replace("]", "").replace(" ", "").split(",")
        // A reply frame holds at least header, id, command, length and tail: 12 items.
        if (lis.size < 12) return
        if (lis[0] == "fe" && lis[1] == "fe" && lis[2] == "fe" && lis[lis.size - 1] == "16"
            && lis[lis.size - 2] == "cc"
        ) {
            // Four hex items join into one string; "00","01","a2","3c" gives "0001a23c".
            val pid = lis[4] + lis[5] + lis[6] + lis[7]
            SpUserInfo.saveBindDeviceId(device.bleName, pid, device.bleAddress)
            LogUtils.i("pid==" + pid)
            // 去掉前 10 项和结尾的 cc 16
            val subList = lis.subList(10, lis.size - 2)
            BleManage.mBleNotifyListen.invoke(subList)
            return
        }
        LogUtils.i("协议头尾异常")
    }

    /**
     * 设置通知成功
     */
    override fun notifySuccess(device: BleDevice?) {
        println("设置通知成功: 设备名称: ${device!!.bleName}   设备地址: ${device.bleAddress}")
        // Stores the address (with an empty id) before the coroutine's 0x07 write reads it.
        SpUserInfo.saveBindDeviceId(device.bleName, "", device.bleAddress)
        // GlobalScope ties this work to no lifecycle; only checkBleWorkMode runs on the IO
        // dispatcher.
        GlobalScope.launch {
            val result = withContext(Dispatchers.IO) { BleCmd.checkBleWorkMode() }
            // A null or empty reply, or one without exactly 7 items, posts no event.
            if (result.isNullOrEmpty()) return@launch
            if (result.size != 7) return@launch
            // The mode is parsed with toInt in base 10, unlike the two hex fields below.
            val mode = result[1].toInt()
            // "01" and "2c" join to "012c", which gives 300.
            val angle = (result[2] + result[3]).toLong(16)//角度
            val x = (result[4] + result[5]).toLong(16)//中心距
            // Finishes only when the in-towing page is on top and the distance is 0; otherwise
            // RestoreTowing is posted, even with a distance of 0.
            if (ActivityUtils.getTopActivity().javaClass.name == "com.obverel.jzqyz.ui.traction.intraction.InTractionActivity" && x < 1) {
                EventBus.getDefault().post(FinishInTowingPage())
            } else {
                EventBus.getDefault().postSticky(RestoreTowing(mode, angle, x))
            }
            cancel()
        }
    }
}
