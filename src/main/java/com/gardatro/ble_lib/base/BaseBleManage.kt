package com.gardatro.ble_lib.base

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import com.gardatro.ble_lib.BleApp
import com.gardatro.ble_lib.BleConstant
import com.gardatro.ble_lib.ble.Ble
import com.gardatro.ble_lib.ble.Options
import com.gardatro.ble_lib.ble.callback.BleScanCallback
import com.gardatro.ble_lib.ble.callback.BleWriteCallback
import com.gardatro.ble_lib.ble.callback.BleWriteEntityCallback
import com.gardatro.ble_lib.ble.model.BleDevice
import com.gardatro.ble_lib.ble.model.EntityData
import com.gardatro.ble_lib.utils.ByteUtils
import com.gardatro.ble_lib.utils.PrintUtils

/**
 * @description   蓝牙操作简易封装
 *                 <initBle>           ->         初始化蓝牙
 *                 <bleScan>           ->         扫描
 *                 <stopScan>          ->         取消扫描
 *                 <autoConnBle>       ->         自动连接蓝牙
 *                 <disconnect>        ->         断开连接
 *                 <disconnectAll>     ->         断开所有设备
 *                 <writeBIgData>      ->         大数据写
 *                 <write>             ->         单包写
 */

abstract class BaseBleManage {

    /**
     * Bytes confirmed by single-packet write callbacks; printed alongside bulk-write progress.
     */
    var writeDataNum = 0

    // BLE上下文，用于初始化蓝牙
    abstract fun getContext(): Context

    // 蓝牙权限
    abstract fun bleLocPermission(ok:()->Unit, no:(String)->Unit)

    // 蓝牙读操作监听
    lateinit var mBleNotifyListen:((List<String>)->Unit)

    fun initBle(){
        val options: Options = Ble.options()
        options.logBleEnable = true  //设置是否输出打印蓝牙日志
        options.throwBleException = true   //设置是否抛出蓝牙异常
        options.autoConnect = true    //设置是否自动连接
        options.connectFailedRetryCount = 3  //连接异常时（蓝牙异常、GATT_ERROR等needConnect为true时），重复连接次数
        options.connectTimeout = 10 * 1000L  //设置连接超时时长
        // BleConstant.scanPeriod is in seconds; e.g. 10 gives a 10,000 ms scan.
        options.scanPeriod = BleConstant.scanPeriod * 1000L //设置扫描时长
        options.serviceBindFailedRetryCount = 3  //发现服务失败重试次数
        // Only one connection is allowed at a time, which matches the single shared
        // mBleNotifyListen.
        options.maxConnectNum = 1  //最大连接数量
        options.create(getContext(), object : Ble.InitCallback {
                override fun success() {
                    PrintUtils.p("蓝牙初始化成功")
                }

                override fun failed(failedCode: Int) {
                    PrintUtils.p("蓝牙初始化失败")
                }
            })
    }




    /**
     * 扫描
     * @param onBleScanStart  蓝牙开始扫描
     * @param onBleScanStop  蓝牙结束扫描
     * @param onBleScanResult  扫描结果
     * @param onErr  蓝牙检测错误回调
     */
    fun bleScan(onBleScanStart:(()->Unit)? = null, onBleScanStop:(()->Unit)? = null, onBleScanResult:(BleDevice)->Unit, onErr:(err:String)->Unit) {
        // Checks run in order: Bluetooth usable, then the location permission; scanning starts
        // only if both pass, and each failure goes to onErr with its message.
        isBleOK { ok, msg ->
            if (!ok){
                return@isBleOK onErr(msg)
            }

            bleLocPermission({
                Ble.getInstance<BleDevice>().startScan(object : BleScanCallback<BleDevice?>() {
                    override fun onStart() {
                        onBleScanStart?.invoke()
                    }

                    override fun onStop() {
                        onBleScanStop?.invoke()
                    }

                    // Results with a null device are dropped.
                    override fun onLeScan(device: BleDevice?, rssi: Int, scanRecord: ByteArray) {
                        device?.also {
                            onBleScanResult(it)
                        }
                    }
                })

            },{
                onErr(it)
            })


        }
    }

    // 停止扫描
    fun stopScan(){
        Ble.getInstance<BleDevice?>().stopScan()
    }

    /**
     * 自动连接蓝牙
     * @param bleAddress 蓝牙地址
     */
    fun autoConnBle(bleAddress: String?) {
        // A null or empty address is ignored silently, with no error callback.
        if (bleAddress.isNullOrEmpty()) return

        // Skips devices already connected, so repeated calls do not start a second auto-connect.
        bleDevice(bleAddress){ device, _ ->
            if (device != null && !device.isConnected()){
                Ble.getInstance<BleDevice>().autoConnect(device, true)
            }
        }
    }

    // 断开连接
    fun disconnect(bleDevice: BleDevice){
        Ble.getInstance<BleDevice>().disconnect(bleDevice)
    }

    fun disconnectAll(){
        Ble.getInstance<BleDevice>().disconnectAll()
    }

    fun cancelAutoConns(){
        Ble.getInstance<BleDevice>().cancelAutoConnects()
    }


    /**
     * 判断蓝牙是否可用
     * @param onListener 返回值
     */
    fun isBleOK(onListener:(Boolean, String)->Unit){
        // Order matters: later checks call methods on the instance, so a missing instance must be
        // reported first.
        if (Ble.getInstance<BleDevice?>() == null) {
            return onListener(false, "设备没有初始化")
        }

        if (!Ble.getInstance<BleDevice>().isSupportBle(BleApp.app)) {
            return onListener(false, "该设备不支持蓝牙")
        }

        if (!Ble.getInstance<BleDevice>().isBleEnable()) {
            return onListener(false, "蓝牙没有打开")
        }
        // An empty message means success.
        return onListener(true, "")
    }

    /**
     * 蓝牙设备
     * @param ok  设备获取结果回调
     * @param address  设备蓝牙地址
     */
    fun bleDevice(address: String?, ok: (BleDevice?, msg:String) -> Unit) {
        // The callback always receives exactly one result: the device, or null with a reason.
        isBleOK { isSuccess, msg ->
            if (!isSuccess){
                return@isBleOK ok(null, msg)
            }
            if (address.isNullOrEmpty()) return@isBleOK ok(null, "请先连接蓝牙设备")

            val bleDevice = Ble.getInstance<BleDevice>().getBleDevice(address)
            // If the lookup returns null, the caller gets "获取设备失败" rather than a silent return.
            bleDevice?.let {
                ok(it, msg)
            }?: ok(null, "获取设备失败")
        }
    }


    /**
     * 大数据写
     * @param entityData  写入数据
     * @param onWriteSuccess  写入成功
     * @param onWriteProgress  写入进度
     * @param onWriteFailed  写入失败
     */
    fun writeBIgData(entityData: EntityData, onWriteSuccess:((List<String>)->Unit)? = null, onWriteProgress:((Double)->Unit)? = null, onWriteFailed:(()->Unit)? = null) {
        bleDevice(entityData.address) { device, msg ->
            if (device == null || device.isConnected().not()) {
                // The Elvis keeps the lambda returning Unit when no failure callback was given;
                // the lookup message is dropped here, unlike in write.
                return@bleDevice onWriteFailed?.invoke() ?: Unit
            }

            // Resets the counter logged by the progress callback so the figure covers this
            // transfer only.
            writeDataNum = 0

            // The success callback is not passed to the write itself; it is stored as
            // mBleNotifyListen before the write starts, so it fires only when something invokes that
            // listener with notify data, not when onWriteSuccess below runs. A later write replaces
            // it.
            mBleNotifyListen = {
                onWriteSuccess?.invoke(it)
            }

            Ble.getInstance<BleDevice>().writeEntity(entityData, object : BleWriteEntityCallback<BleDevice?>() {
                override fun onWriteSuccess() {
                    PrintUtils.p("大数据写入成功")
                }

                override fun onWriteProgress(progress: Double) {
                    super.onWriteProgress(progress)
                    onWriteProgress?.invoke(progress)
                    PrintUtils.p("大数据写入 ----- $progress"+" ----- 总数据量 "+ entityData.data.size + " ----- 写入成功数据 "+ writeDataNum)
                }

                override fun onWriteFailed() {
                    PrintUtils.p("大数据写入失败")
                    onWriteFailed?.invoke()
                }
            })

        }
    }


    /**
     * 单包写
     * @param bleAddress 蓝牙地址
     * @param byteArray 写入数据
     */
    fun write(bleAddress:String, byteArray: ByteArray, writeSuccess:((List<String>)->Unit)? = null, writeFailed:((String)->Unit)? = null,){
        bleDevice(bleAddress) { device, msg ->
            if (device == null || device.isConnected().not()) {
                // Passes on the message from bleDevice, e.g. that Bluetooth is off or the address
                // is empty.
                return@bleDevice writeFailed?.invoke(msg) ?: Unit
            }

            // Same pattern as the bulk write: writeSuccess runs only when mBleNotifyListen is
            // invoked with notify data. It is set before the write starts, so a quick reply reaches
            // it, and any listener from an earlier write is overwritten here.
            mBleNotifyListen = {
                writeSuccess?.invoke(it)
            }

            Ble.getInstance<BleDevice?>().write(device, byteArray, object : BleWriteCallback<BleDevice?>() {
                override fun onWriteSuccess(device: BleDevice?, characteristic: BluetoothGattCharacteristic?) {
                    val value = if (characteristic != null && characteristic.value != null) {
                        ByteUtils.toHexString(characteristic.value)
                    } else {
                        null
                    }
                    // writeDataNum adds the byte count of each single-packet success; it is reset
                    // only by writeBIgData, so it keeps growing across plain write calls.
                    writeDataNum += characteristic?.value!!.size
                    PrintUtils.p("写入成功" + "  设备: " + device!!.bleAddress + "    数据: " + value)
                }

                override fun onWriteFailed(device: BleDevice?, failedCode: Int) {
                    super.onWriteFailed(device, failedCode)
                    PrintUtils.p("写入失败" + "  设备: " + device!!.bleAddress + "     code: " + failedCode)
                    writeFailed?.invoke("写入失败" + "  设备: " + device.bleAddress + "     code: " + failedCode)
                }
            })
        }
    }
}
