/*
 * Guides the user through a device setup screen. On open it plays a voice prompt, then polls for a
 * lying-down status and colors a left and a right indicator red or green from the two-character
 * code it receives. Once code "03" arrives, four up and down buttons are wired to inflation
 * commands and the OK button unlocks. Pressing OK while the saved Bluetooth device is connected
 * prompts the user to rise and polls for leaving. It then reads eight hex entries into four
 * values, saves them through the view model and closes the screen; onDestroy cancels both
 * background jobs.
 */
package com.obverel.jzqyz.ui.traction.device_init

import com.obverel.jzqyz.CommUtils
import com.obverel.jzqyz.R
import com.obverel.jzqyz.base.BaseActivity
import com.obverel.jzqyz.ble.BleCmd
import com.obverel.jzqyz.ble.BleManage
import com.obverel.jzqyz.bus.BleConnStatusChange
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.databinding.ActivityDeviceInitBinding
import com.obverel.jzqyz.helper.MediaPlayerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class DeviceInitActivity : BaseActivity<ActivityDeviceInitBinding, DeviceInitViewModel>() {

    /**
     * Only status "03" sets this flag, and until then a press on OK does nothing.
     */
    private var isLieDown = false

    /**
     * These jobs run in GlobalScope, which is not tied to this activity, so they are kept here to
     * be cancelled in onDestroy.
     */
    var initInBedJob: Job? = null
    var initOkJob: Job? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_device_init
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun getVM(): DeviceInitViewModel {
        return DeviceInitViewModel()
    }

    override fun initView() {

        setStatus(true)

        updateTitleRightBleStatus()

        //检测是否躺好了
        initInBedJob = GlobalScope.launch {
            withContext(Dispatchers.Default) {
                MediaPlayerHelper.xcPlayResFile(R.raw.qingtiaojietoubuhejingbuzhicheng)
            }
            // The check starts only after the prompt call on the Default dispatcher returns, and
            // each status it reports goes to updateIsBedView.
            CommUtils.loopCheckLieDown(true) { updateIsBedView(it) }
        }
    }

    override fun onStickyMessageEvent(obj: Any?) {
        super.onStickyMessageEvent(obj)
        when (obj) {
            //蓝牙连接的状态有变化
            is BleConnStatusChange -> {
                // Removing the sticky event keeps it from being delivered again to later
                // subscribers; the title is then redrawn from the current connection state.
                EventBus.getDefault().removeStickyEvent(obj)
                updateTitleRightBleStatus()
            }
        }
    }

    private fun updateTitleRightBleStatus() {
        CommUtils.titleShowBleStatusRight(mBinding.title)
    }

    fun updateIsBedView(status: String) {

        // "01" greens only the left indicator, "02" only the right, "03" both, and "00" sets both
        // red; any other code leaves the images unchanged.
        when (status) {
            "00" -> {
                mBinding.ivDeviceInitLeft.setImageResource(R.mipmap.ic_device_init_red_round)
                mBinding.ivDeviceInitRight.setImageResource(R.mipmap.ic_device_init_red_round)
            }
            "01" -> {
                mBinding.ivDeviceInitLeft.setImageResource(R.mipmap.ic_device_init_green_round)
                mBinding.ivDeviceInitRight.setImageResource(R.mipmap.ic_device_init_red_round)
            }
            "02" -> {
                mBinding.ivDeviceInitLeft.setImageResource(R.mipmap.ic_device_init_red_round)
                mBinding.ivDeviceInitRight.setImageResource(R.mipmap.ic_device_init_green_round)
            }
            "03" -> {
                mBinding.ivDeviceInitLeft.setImageResource(R.mipmap.ic_device_init_green_round)
                mBinding.ivDeviceInitRight.setImageResource(R.mipmap.ic_device_init_green_round)

                // With both sides green, the flag unlocks OK, and each of the four buttons below
                // gets its own pair of codes, all sharing the pillow view.
                isLieDown = true

                //躺好了
                CommUtils.btnPressInflation(
                    mBinding.ivDeviceInitHeadUp,
                    "01",
                    "02",
                    mBinding.ivDeviceInitPillow
                )

                CommUtils.btnPressInflation(
                    mBinding.ivDeviceInitHeadDown,
                    "01",
                    "01",
                    mBinding.ivDeviceInitPillow
                )

                CommUtils.btnPressInflation(
                    mBinding.ivDeviceInitJUp,
                    "02",
                    "02",
                    mBinding.ivDeviceInitPillow
                )

                CommUtils.btnPressInflation(
                    mBinding.ivDeviceInitJDown,
                    "02",
                    "01",
                    mBinding.ivDeviceInitPillow
                )
            }
        }
    }

    override fun onDestroy() {
        // The jobs are cancelled before super so no callback touches the binding of a destroyed
        // activity.
        initInBedJob?.cancel()
        initOkJob?.cancel()
        super.onDestroy()
    }

    override fun initClick() {

        mBinding.title.setLeftListener { onBackPressed() }

        mBinding.tvOk.setOnClickListener {
            if (isLieDown) {

                // The device is looked up by the saved address, and a null or disconnected device
                // makes the press silently do nothing.
                BleManage.bleDevice(SpUserInfo.getBleAddress()) { device, msg ->
                    if (device == null) return@bleDevice
                    if (device.isConnected.not()) return@bleDevice

                    toast("请起身")

                    initOkJob = GlobalScope.launch {

                        withContext(Dispatchers.Default) {
                            MediaPlayerHelper.xcPlayResFile(R.raw.qingqishen)
                        }

                        // The snug values are read only after this check returns, and meanwhile
                        // each status again updates the indicators.
                        CommUtils.loopCheckLeave { updateIsBedView(it) }

                        var list: List<String> = withContext(Dispatchers.IO) {
                            BleCmd.getSetSnugValues()
                        }

                        // With fewer than eight entries the job ends without saving and without
                        // leaving the screen.
                        if (list.isNullOrEmpty()) return@launch
                        if (list.size < 8) return@launch

                        // Each value joins two consecutive hex entries, so "01" and "F4" give
                        // "01F4", which is 500.
                        val headBladderValue = (list[0] + list[1]).toLong(16).toInt()
                        val headPillowValue = (list[2] + list[3]).toLong(16).toInt()

                        val lBladderValue = (list[4] + list[5]).toLong(16).toInt()
                        val rBladderValue = (list[6] + list[7]).toLong(16).toInt()

                        withContext(Dispatchers.IO) {
                            // The arguments go in the order head bladder, left, head pillow,
                            // right, which is not the list order.
                            mViewModel.saveSetSnugValues(
                                headBladderValue,
                                lBladderValue,
                                headPillowValue,
                                rBladderValue
                            )
                        }

                        // Closing the screen touches the UI, so it is switched to the main
                        // dispatcher.
                        withContext(Dispatchers.Main) {
                            onBackPressed()
                        }
                    }
                }
            }
        }
    }
}
