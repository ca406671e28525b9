/*
 * Shows the sleep-aid screen, restores the last saved traction time and frequency into its
 * widgets, and binds the pillow adjustment buttons. Pressing start cancels any earlier run. A
 * coroutine then reads the pillow values from the device over BLE, saves them, and queries the
 * work mode. If the device reports remaining time, the running session opens instead. Otherwise
 * the chosen time, gear and frequency are sent, saved for logged-in users on success, and the
 * traction screen opens.
 */
package com.obverel.jzqyz.ui.sleep

import com.gardatro.comm_lib.utils.GlideUtils
import com.gardatro.comm_lib.utils.TimeUtils
import com.obverel.jzqyz.CommUtils
import com.obverel.jzqyz.R
import com.obverel.jzqyz.base.BaseFragment
import com.obverel.jzqyz.ble.BleCmd
import com.obverel.jzqyz.cache.sp.SpTowingSetting
import com.obverel.jzqyz.databinding.FragmentSleepBinding
import com.obverel.jzqyz.ui.traction.intraction.InTractionActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SleepFragment : BaseFragment<FragmentSleepBinding, SleepViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_sleep
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun getVM(): SleepViewModel {
        return SleepViewModel()
    }

    override fun initView() {
        setStatus(mBinding.barStatusImageViewFragmentFakeStatusBar, false)
        GlideUtils.loadLocalImg(mBinding.ivSleepPillow, R.mipmap.ic_sleep_pillow)

        // The saved time is in minutes. The start handler later multiplies it by 60 before sending
        // it.
        mBinding.ttvTowingSetting.tractionTimeCurrentProgress = SpTowingSetting.sleep_Time.toLong()
        mBinding.tfsvTowingSettingFrequencySet.setFrequency(SpTowingSetting.sleep_frequency.toLong())
    }

    /**
     * Holds the current start run so a new press or onDestroy can cancel it.
     */
    var sleepAidJob: Job? = null

    /**
     * When this is "01", frequency is forced to "00". It is also passed as an Int to the traction
     * screen.
     */
    var mode: String = "02"

    override fun onDestroy() {
        sleepAidJob?.cancel()
        super.onDestroy()
    }

    override fun initClick() {
        CommUtils.btnPressInflation(mBinding.ivSleepSetCUp, "01", "02", mBinding.ivSleepPillow)
        CommUtils.btnPressInflation(mBinding.ivSleepSetCDown, "01", "01", mBinding.ivSleepPillow)
        CommUtils.btnPressInflation(mBinding.ivSleepSetJUp, "02", "02", mBinding.ivSleepPillow)
        CommUtils.btnPressInflation(mBinding.ivSleepSetJDown, "02", "01", mBinding.ivSleepPillow)

        mBinding.tvTowingSettingTractionStart.setOnClickListener {
            sleepAidJob?.cancel()
            val time: Int = mBinding.ttvTowingSetting.tractionTimeCurrentProgress.toInt()
            val gear: String = "00"
            val frequency: String
            // A minutes value below 1 is rejected before any BLE traffic.
            if (mode == "01") {
                frequency = "00"
            } else {
                frequency = mBinding.tfsvTowingSettingFrequencySet.getFrequency().toString()
            }
            if (time < 1) {
                toast("时间不能为 0 请先设置时间")
                return@setOnClickListener
            }
            sleepAidJob = GlobalScope.launch {
                val setSleepValues = withContext(Dispatchers.IO) {
                    BleCmd.getSetSleepValues()
                }
                // At least four entries are needed, because bytes 0–3 are read below. A shorter
                // reply aborts silently without saving anything.
                if (setSleepValues.isNullOrEmpty()) return@launch
                if (setSleepValues.size < 4) return@launch
                SpTowingSetting.sleep_Time =time
                SpTowingSetting.sleep_frequency = frequency.toInt()
                // Two hex byte strings are joined and parsed as one value, e.g. "01" + "2C" gives
                // "012C", which is 300.
                val bleHeadBv: Int = (setSleepValues[0] + setSleepValues[1]).toLong(16).toInt()
                val bleNeckBv: Int = (setSleepValues[2] + setSleepValues[3]).toLong(16).toInt()
                withContext(Dispatchers.IO) {
                    mViewModel.saveSetSnugValues(
                        bleHeadBv, bleNeckBv
                    )
                }

                val bleWorkModeList = withContext(Dispatchers.IO) {
                    BleCmd.checkBleWorkMode()
                }

                if (bleWorkModeList.isNullOrEmpty()) return@launch
                // The work-mode reply must have exactly seven entries. Entries 2–3 and 4–5 are
                // read below as 16-bit hex values.
                if (bleWorkModeList.size != 7) return@launch
                val bleTotalTime: Long = (bleWorkModeList[2] + bleWorkModeList[3]).toLong(16)
                val bleLastTime: Long = (bleWorkModeList[4] + bleWorkModeList[5]).toLong(16)
                // A non-zero remaining time means a session is already running. That session is
                // reopened with its totals, and no new settings are sent.
                if (bleLastTime > 0L) {
                    withContext(Dispatchers.Main) {
                        InTractionActivity.go(mode.toInt(), bleTotalTime, bleLastTime)
                    }
                    return@launch
                }
                val send = withContext(Dispatchers.IO) {
                    // traction time in seconds as 4-digit hex, sent as high and low byte
                    val hex: String =
                        String.format("%4S", (time * 60).toString(16)).replace(" ", "0")
                    // For example, 10 minutes is 600 seconds, which is "258" in hex. It is padded
                    // to "0258" and sent as "02" and "58". The %S format also uppercases hex
                    // letters.
                    BleCmd.towingSetting(
                        mode,
                        gear,
                        hex.substring(0..1),
                        hex.substring(2..3),
                        frequency
                    )
                }
                if (send.isNullOrEmpty()) {
                    toast("设置异常")
                    return@launch
                }
                // The first reply entry must be "01" for the settings to count as accepted.
                if (send[0] != "01") {
                    toast("设置失败")
                    return@launch
                }

                withContext(Dispatchers.IO) {
                    // Only logged-in users get the session record saved, stamped with the current
                    // time.
                    if (isLogin()) {
                        mViewModel.saveTractionSet(
                            time, gear.toInt(), mode.toInt(), frequency.toInt(),
                            TimeUtils.getNowString()
                        )
                    }
                }
                withContext(Dispatchers.Main) {
                    // A fresh session starts with its full length in seconds and zero as the last
                    // argument.
                    InTractionActivity.go(mode.toInt(), (time * 60).toLong(), 0)
                }
            }
        }
    }
}
