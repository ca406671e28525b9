/*
 * Sets up a towing session and starts it over Bluetooth. On each onVisible it loads the chart
 * curve and restores the last gear and time from SpTowingSetting, and the title buttons check
 * Bluetooth before opening device screens. The start button launches a coroutine that first reads
 * the device's work mode. If a session is already running, it opens InTractionActivity with the
 * device's own times; otherwise it sends the new time and gear, saves the setting when logged in,
 * and then opens that screen. The coroutine is kept in workModeJob so onDestroy can cancel it.
 */
package com.obverel.jzqyz.ui.traction.towing_settings

import com.gardatro.comm_lib.utils.TimeUtils
import com.gardatro.permission_lib.XcPermissionUtils
import com.obverel.jzqyz.CommUtils
import com.obverel.jzqyz.R
import com.obverel.jzqyz.base.BaseFragment
import com.obverel.jzqyz.ble.BleCmd
import com.obverel.jzqyz.ble.BleManage
import com.obverel.jzqyz.bus.BleConnStatusChange
import com.obverel.jzqyz.cache.sp.SpTowingSetting
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.databinding.FragmentTowingSettingsBinding
import com.obverel.jzqyz.ext.locQx
import com.obverel.jzqyz.ui.traction.device_init.DeviceInitActivity
import com.obverel.jzqyz.ui.traction.device_list.DeviceLIstActivity
import com.obverel.jzqyz.ui.traction.intraction.InTractionActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class TowingSettingsFragment : BaseFragment<FragmentTowingSettingsBinding, TowingSettingsViewModel>() {
    override fun getVM(): TowingSettingsViewModel = TowingSettingsViewModel()

    override fun getLayoutId(): Int = R.layout.fragment_towing_settings

    override fun getVariableId(): Int = 0
    /**
     * Sent as the mode field of the command, and converted to an Int for InTractionActivity and
     * saveTractionSet.
     */
    var mode = "01"
    override fun initView() {
        setStatus(mBinding.barStatusImageViewFragmentFakeStatusBar, true)
    }

    override fun onVisible() {
        updateTitleLeftImg()
        mViewModel.loadCurveData()

        // loadCurveData delivers its result through curveData, and only the onShow branch of then
        // redraws the chart.
        mViewModel.curveData.observe(viewLifecycleOwner) {
            it.then(onShow = { homeCurveData ->
                mBinding.cvCurveView.setData(homeCurveData)
            })
        }

        //默认档位
        mBinding.tgavTowingSetting.setInitGaer(SpTowingSetting.towing_gear)
        //设置上次的时间
        mBinding.ttvTowingSetting.tractionTimeCurrentProgress = SpTowingSetting.towing_Time.toLong()

        super.onVisible()
    }

    override fun onStickyMessageEvent(event: Any?) {
        if (event is BleConnStatusChange) {
            updateTitleLeftImg()
            // Removing the sticky event stops the same status change from being delivered again to
            // later subscribers.
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    private fun updateTitleLeftImg() {
        CommUtils.titleShowBleStatusLeft(mBinding.title)
    }

    override fun initClick() {
        mBinding.title.setRightListener {
            // The device init screen opens only when the stored address gives a connected device;
            // otherwise errMsg is shown.
            BleManage.bleDevice(SpUserInfo.getBleAddress()) { b, errMsg ->
                if (b == null || !b.isConnected) {
                    toast(errMsg)
                } else startActivity(DeviceInitActivity::class.java)
            }
        }
        mBinding.title.setLeftListener {
            BleManage.isBleOK { b, errMsg ->
                if (!b) {
                    toast(errMsg)
                } else
                    XcPermissionUtils.locQx({
                        startActivity(DeviceLIstActivity::class.java)
                    }) {
                        toast(it)
                    }
            }
        }

        mBinding.tvTowingSettingTractionStart.setOnClickListener {
            //设置时间 和 档位
            val time = mBinding.ttvTowingSetting.tractionTimeCurrentProgress.toInt()
            // Prefixing "0" turns a single-digit gear such as 3 into the field "03".
            val gaer = "0" + mBinding.tgavTowingSetting.getGaer()
            // A zero time is rejected before any Bluetooth command is sent.
            if (time < 1) {
                toast("时间不能为 0 请先设置时间")
                return@setOnClickListener
            }
            workModeJob =
                GlobalScope.launch {
                    var max_time = 0L
                    var current_time = 0L
                   val bleWorkModeList = withContext(Dispatchers.IO) {
                        BleCmd.checkBleWorkMode()
                    }
                    // The choices are saved before the reply is checked, so the next onVisible
                    // restores them even if the query fails.
                    SpTowingSetting.towing_gear = gaer.toInt()
                    SpTowingSetting.towing_Time = time
                    if (bleWorkModeList.isNullOrEmpty())
                        return@launch
                    //查询失败
                    if (bleWorkModeList.size != 7)
                        return@launch
                    max_time = (bleWorkModeList[2] + bleWorkModeList[3]).toLong(16)
                    current_time = (bleWorkModeList[4] + bleWorkModeList[5]).toLong(16)
                    //在蓝牙工作状态
                    if (current_time > 0) {
                        withContext(Dispatchers.Main) {
                            InTractionActivity.go(mode.toInt(), max_time, current_time)
                        }
                    } else {
                        val result = withContext(Dispatchers.IO) {
                            // total seconds as 4 hex digits, left-padded with zeros
                            val t = (time * 60).toString(16).run {
                                "%4S".format(this).replace(" ", "0")
                            }

                                BleCmd.towingSetting(
                                    mode,
                                    "00",
                                    t.substring(0..1),
                                    t.substring(2..3),
                                    gaer
                                )
                        }
                        if (!result.isNullOrEmpty()) {
                            // The device accepted the setting only when the first reply field is
                            // "01".
                            if (result[0] != "01") {
                                toast("设置失败")
                                return@launch
                            } else {
                                withContext(Dispatchers.IO) {
                                    // When not logged in, saving is skipped, but the in-traction
                                    // screen still opens.
                                    if (!isLogin()) {
                                        return@withContext
                                    }
                                    mViewModel.saveTractionSet(
                                        time,
                                        "00".toInt(),
                                        mode.toInt(),
                                        gaer.toInt(),
                                        TimeUtils.getNowString()
                                    )
                                }
                                withContext(Dispatchers.Main) {
                                    // A new session starts with its full length in seconds as the
                                    // maximum and 0 as the current time.
                                    InTractionActivity.go(mode.toInt(), time * 60L, 0)
                                }
                            }
                        } else {
                            toast("设置异常")
                            return@launch
                        }
                    }
                }

        }

    }

    override fun onDestroy() {
        // Cancelling stops the start coroutine at its next suspension point after the fragment is
        // gone.
        workModeJob?.cancel()
        super.onDestroy()
    }

    /**
     * Each start click replaces this reference, so only the latest job is cancelled in onDestroy.
     */
    var workModeJob: Job? = null
}
