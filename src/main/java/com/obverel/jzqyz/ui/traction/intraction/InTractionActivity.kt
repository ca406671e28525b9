/*
 * Runs a timed countdown screen for a traction session or a sleep-aid session (mode 2), started
 * through go with the mode and the durations as extras. initView reads the extras, shows the
 * animated image and starts a one-second loop on lifecycleScope. The loop redraws the remaining
 * time, and at the end it either sends the stop command directly (mode 2) or plays the end sound
 * and asks the user first. A RestoreTowing sticky event restarts the loop with new values, and a
 * FinishInTowingPage event closes the screen. The stop command zeroes the towing settings over
 * BLE, updates the view model, then leaves through the base back handling.
 */
package com.obverel.jzqyz.ui.traction.intraction

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.gardatro.ble_lib.ble.model.BleDevice
import com.gardatro.comm_lib.GlideApp
import com.gardatro.comm_lib.utils.DialogUtils
import com.gardatro.comm_lib.utils.TimeUtils
import com.youth.banner.util.LogUtils
import com.obverel.jzqyz.CommUtils
import com.obverel.jzqyz.R
import com.obverel.jzqyz.base.BaseActivity
import com.obverel.jzqyz.ble.BleCmd
import com.obverel.jzqyz.ble.BleManage
import com.obverel.jzqyz.bus.BleConnStatusChange
import com.obverel.jzqyz.bus.FinishInTowingPage
import com.obverel.jzqyz.bus.RestoreTowing
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.databinding.ActivityInTractionBinding
import com.obverel.jzqyz.helper.MediaPlayerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class InTractionActivity :
    BaseActivity<ActivityInTractionBinding, InTractionViewModel>() {
    companion object {
        /**
         * lastTime is the remaining time when resuming; 0 makes the countdown start from the full
         * totalTime.
         */
        fun go(isStatic: Int, totalTime: Long, lastTime: Long) {
            val bundle = Bundle()
            bundle.putInt("isStatic", isStatic)
            bundle.putLong("totalTime", totalTime)
            bundle.putLong("lastTime", lastTime)
            ActivityUtils.startActivity(bundle, InTractionActivity::class.java)
        }
    }

    /**
     * Both durations are counted in seconds: the loop waits one second per unit and multiplies by
     * 1000 for display.
     */
    var totalTime: Float = 0f
    var lastTime: Float = 0f
    var isStatic: Int = 1 //1动态 2静态

    //停止助睡任务
    var inTractionStop: Job? = null

    // The running countdown loop
    private var countJob: Job? = null

    override fun initView() {
        setStatus(true)
        getBundle()
        GlideApp.with(mBinding.ivTractionGif).asGif().load(R.mipmap.gif_traction)
            .into(mBinding.ivTractionGif)
        setTitle()
        updateTitleRightBleStatus()
        startInTraction()
    }

    private fun setTitle() {
        mBinding.title.setTitle(if (isStatic == 2) "助眠中" else "牵引中")
    }

    private fun getBundle() {
        intent.extras?.let { bundle ->
            isStatic = bundle.getInt("isStatic")
            bundle.getLong("totalTime").let { totalTime = it.toFloat() }
            bundle.getLong("lastTime").let { lastTime = it.toFloat() }
        }
    }

    private fun startInTraction() {
         // A total under one second skips the countdown, the animation and the start sound
         // entirely, so nothing ends the session automatically.
         if (totalTime < 1) return

        if (mBinding.ivTractionGif.drawable is GifDrawable) {
            (mBinding.ivTractionGif.drawable as GifDrawable).start()
        }

        if (isStatic == 2) {
            MediaPlayerHelper.playResFile(R.raw.zhumiankaishiqingfangsong)
        } else {
            MediaPlayerHelper.playResFile(R.raw.qianyinkaishi)
        }

        val defaultProgressBarProgressRateMax: Float = totalTime
        // Progress counts elapsed seconds: totalTime 600 with lastTime 240 starts at 360, so the
        // loop runs 240 ticks.
        var defaultProgressBarProgress: Float =
            if (lastTime == 0f) 0f else defaultProgressBarProgressRateMax - lastTime
        // Cancelling first keeps a restore from running two loops that would both update the text
        // and both fire the end actions.
        countJob?.cancel()
        countJob = lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val now = TimeUtils.getNowMills()
                var lastPause = TimeUtils.getNowMills()
                val startCount = defaultProgressBarProgress.toInt()
                for (count in startCount until defaultProgressBarProgressRateMax.toInt()) {
                    // lastPause is never moved, so this is the total drift since the loop began:
                    // on the fourth tick after 3020 ms the drift is 20, and the next delay shrinks
                    // to 980.
                    val pauseDiffTime =
                        TimeUtils.getNowMills() - lastPause - 1000 * (count - startCount)
                    println("delay(1000)误差时间：" + pauseDiffTime)
                    delay(1000 - pauseDiffTime) //暂停一秒
                    defaultProgressBarProgress++
                    withContext(Dispatchers.Main) {
                        // At progress 361 of 600 this formats 239000 ms as 03:59.
                        val result: String = TimeUtils.millis2String(
                            ((defaultProgressBarProgressRateMax - defaultProgressBarProgress) * 1000).toLong(),
                            TimeUtils.getSafeDateFormat("mm:ss")
                        )
                        mBinding.tvTime.text = "剩余时间 \n $result"
                    }
                }
                LogUtils.i("测试：牵引时长${defaultProgressBarProgressRateMax}        系统时长${(TimeUtils.getNowMills() - now) / 1000}")
            }
            withContext(Dispatchers.Main) {
                if (mBinding.ivTractionGif.drawable is GifDrawable) {
                    (mBinding.ivTractionGif.drawable as GifDrawable).stop()
                }
                // Mode 2 stops without asking; the other modes wait for the user to confirm the
                // end dialog.
                if (isStatic == 2) {
                    inTractionCmd()
                } else {
                    MediaPlayerHelper.playResFile(R.raw.qianyinjiesu)
                    dialogTractionAutoFinish()
                }
                cancel()
            }
        }
    }

    override fun onStickyMessageEvent(event: Any?) {
        if (event is BleConnStatusChange) {
            // Removing the sticky event stops it from being delivered again on the next
            // registration.
            EventBus.getDefault().removeStickyEvent(event)
            updateTitleRightBleStatus()
        }
        // The counter restarts from the restored values; a loop already running is cancelled first.
        if (event is RestoreTowing) {
            EventBus.getDefault().removeStickyEvent(event)
            totalTime = event.totalTime.toFloat()
            lastTime = event.lastTime.toFloat()
            startInTraction()
        }
    }

    override fun onMessageEvent(event: Any?) {
        super.onMessageEvent(event)
        if (event is FinishInTowingPage) {
            //结束牵引自动页面
            finish()
        }
    }

    private fun updateTitleRightBleStatus() {
        CommUtils.titleShowBleStatusRight(mBinding.title)
    }

    override fun initClick() {
        mBinding.title.setLeftListener { dialogTractionFinish() }
        mBinding.tvInTractionStop.setOnClickListener { dialogTractionFinish() }
    }

    override fun onDestroy() {
        // Only the stop-command coroutine is cancelled here; the countdown lives in lifecycleScope
        // and ends with the activity.
        inTractionStop?.cancel()
        super.onDestroy()
    }

    /**
     * Only the confirm button sends the stop command; the other button does nothing.
     */
    fun dialogTractionAutoFinish() {
        DialogUtils.basisDialog("提示！",
            "牵引结束，祝您生活愉快", "确定", "",
            true, true,
            {
                inTractionCmd()
            }, {
            }
        )
    }

    private fun dialogTractionFinish() {
        DialogUtils.basisDialog("提示!",
            if (isStatic == 2) "该操作后，将会结束此次助眠动作，并退出本页面，是否确定结束？" else "该操作后，将会结束此次牵引动作，并退出本页面，是否确定结束？",
            "确定", "取消",
            true, true,
            {
                // When the stored device is not connected, the page closes without sending any
                // command.
                BleManage.bleDevice(SpUserInfo.getBleAddress()) { device: BleDevice?, msg: String ->
                    if (device != null && device.isConnected) {
                        if (isStatic != 2) {
                            MediaPlayerHelper.playResFile(R.raw.qianyinjiesu)
                        }
                        inTractionCmd()
                    } else {
                        finish()
                    }
                }
            }
        )
    }

    fun inTractionCmd() {
        // super.onBackPressed is used on purpose: the overridden onBackPressed would open the
        // confirmation dialog again. The job is kept so onDestroy can cancel it.
        inTractionStop = GlobalScope.launch {
            withContext(Dispatchers.IO) {
                // All five towing parameters are written as zero before the view model records the
                // change.
                BleCmd.towingSetting("00", "00", "00", "00", "00")
            }
            withContext(Dispatchers.IO) {
                mViewModel.updateTractionSet()
            }
            withContext(Dispatchers.Main) {
                super.onBackPressed()
            }
        }
    }

    override fun onBackPressed() {
        // Back never leaves directly; it asks for confirmation first.
        dialogTractionFinish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_in_traction
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun getVM(): InTractionViewModel {
        return InTractionViewModel()
    }
}
