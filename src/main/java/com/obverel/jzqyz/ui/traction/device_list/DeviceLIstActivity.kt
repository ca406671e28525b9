/*
 * Scans for nearby Bluetooth LE devices, lists them and lets the user connect to one. Once views
 * are set up, initView builds the list and starts a scan. startcanBle then shows the
 * already-connected device, runs a per-second countdown on the search button that stops the scan
 * at zero, and registers the scan callbacks. Devices whose names match the filter go through
 * updateAdapter, which updates or appends rows by address. The isScan flag and scanJob are shared
 * by the button click, the scan-end callback and onDestroy.
 */
package com.obverel.jzqyz.ui.traction.device_list

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.gardatro.ble_lib.BleConstant
import com.gardatro.ble_lib.ble.Ble
import com.gardatro.ble_lib.ble.model.BleDevice
import com.gardatro.comm_lib.GlideApp
import com.gardatro.comm_lib.loading.LoadingUtils
import com.gardatro.comm_lib.toast.ToastUtils
import com.obverel.jzqyz.BR
import com.obverel.jzqyz.R
import com.obverel.jzqyz.base.BaseActivity
import com.obverel.jzqyz.ble.BleManage
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.databinding.ActivityDeviceConnectionBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceLIstActivity : BaseActivity<ActivityDeviceConnectionBinding, DeviceListViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_device_connection
    override fun getVM(): DeviceListViewModel = DeviceListViewModel()

    override fun getVariableId(): Int = BR.deviceListViewModel

    lateinit var adapter: DeviceListAdapter

    override fun initClick() {
        mBinding.title.setLeftListener { onBackPressed() }
        mBinding.tvDeviceConnSeachBtn.setOnClickListener {
            // isScan is cleared only by the scan-end callback or onDestroy, so taps during a scan
            // only show a toast.
            if (isScan) {
                this.toast("正在扫描，请勿频繁点击")
                return@setOnClickListener
            }
            startcanBle()
        }
    }

    override fun initView() {
        setStatus(true)
        GlideApp.with(mBinding.ivDeviceConnBleScanAnim)
            .asGif().load(R.mipmap.gif_ble_seach).into(mBinding.ivDeviceConnBleScanAnim)
        initAdapter()
        // initAdapter must run first, because updateAdapter drops every device while adapter is
        // uninitialized.
        startcanBle()
    }

    var scanJob: Job? = null
    private var isScan:Boolean = false
    fun startcanBle() {
        scanJob = lifecycleScope.launch {
            isScan = true
            // Integer division. If BleConstant.scanPeriod were 50, this gives 10, and the label
            // counts 10 down to 0 over about 11 seconds: the first 1-second delay plus ten loop
            // delays.
            val scanPeriod = BleConstant.scanPeriod / 5
            var index = 0
            // When the value is negative, the scan is stopped at once and no countdown is shown.
            if (scanPeriod < 0) {
                BleManage.stopScan()
                return@launch
            }
            delay(1000)
            while (true) {
                mBinding.tvDeviceConnSeachBtn.setText("蓝牙搜索中(${scanPeriod - index})...")
                // The label is written before this check, so the last value shown is 0.
                if(index == scanPeriod) break
                index++
                delay(1000)
            }
            // Stopping the scan leads to the scan-end callback, which resets the button and
            // isScan.
            BleManage.stopScan()
        }
        //获取已经链接的
        Ble.getInstance<BleDevice>().connectedDevices.apply {
            for (i in 0 until size){
                if(get(i).bleAddress==SpUserInfo.getBleAddress()){
                    get(i).bleName = SpUserInfo.conn_ble_name
                    updateAdapter(get(i))
                }
            }
        }


        BleManage.bleScan({
            //开始扫描 时
            (mBinding.ivDeviceConnBleScanAnim.drawable as? GifDrawable)?.start()
            mBinding.tvDeviceConnSeachBtn.setBackgroundResource(R.drawable.shape_corners50_solideff3f5)
        }, {
            //扫描结束时
            (mBinding.ivDeviceConnBleScanAnim.drawable as? GifDrawable)?.stop()
            mBinding.tvDeviceConnSeachBtn.setText("点击搜索设备")
            mBinding.tvDeviceConnSeachBtn.setBackgroundResource(R.drawable.shape_corner50_solid0094ff)
            isScan = false
            // This cancels the countdown when the scan ends before the countdown reaches zero.
            scanJob?.cancel()
        }, {
            //扫描结果
            if (!it.bleName.isNullOrEmpty() && it.bleName!!.contains("tc-f",true)) {
                updateAdapter(it)
            }
        }, {
            //扫描错误
            ToastUtils.toast(it)
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the scan and the countdown when the screen is destroyed.
        BleManage.stopScan()
        isScan = false
        scanJob?.cancel()
    }


    /**
     * 扫描结果的显示
     */
    fun updateAdapter(bleDevice: BleDevice) {
        if (::adapter.isInitialized) {
            if (adapter.data.isNullOrEmpty()) {
                adapter.addData(bleDevice)
            } else {
                //如果搜索的在已有的列表中就修改一下 否则追加
                var isNew = false
                // Rows are matched by address. On a match, the existing entry stays in the list,
                // and the new object is passed only as a change payload.
                for (i in 0 until adapter.data.size) {
                    if (adapter.data[i].bleAddress == bleDevice.bleAddress) {
                        adapter.notifyItemChanged(i, bleDevice)
                        // The flag is set when a match is found, so a device whose address is
                        // already listed is never appended again.
                        isNew = true
                    }
                }
                if (!isNew) {
                    adapter.addData(bleDevice)
                }

            }
        }
    }

    fun initAdapter() {
        adapter = DeviceListAdapter(null)
        mBinding.rvDeviceList.layoutManager = LinearLayoutManager(this)
        mBinding.rvDeviceList.adapter = adapter
        // This must be assigned before any row is tapped, because bindConnected is lateinit in the
        // adapter.
        adapter.bindConnected = {
            if (it.isConnected) {
                this.toast("设备已连接成功，请勿重复点击连接")
            } else {
                this.toast("开始连接新的设备,如果有已连接的将会断开")

                // Any device connected at the saved address is disconnected before the tapped one
                // is connected.
                BleManage.bleDevice(SpUserInfo.getBleAddress()) { device, msg ->
                    if (device != null && device.isConnected) {
                        BleManage.disconnect(device)
                    }
                }

                LoadingUtils.showLoadingTimeOut("设备连接中，请等待......", 10)
                BleManage.connBle(it.bleAddress) {
                    if (::adapter.isInitialized) {
                        // Every row is redrawn so the connection labels reflect the new state.
                        adapter.notifyDataSetChanged()
                    }
                    if (it != null && it.isConnected) {
                        LoadingUtils.closeLoading()
                        this.toast("设备连接成功")
                        mHandler.postDelayed({
                            finish()
                        }, 1000)
                    }
                }
            }
        }
    }
}
