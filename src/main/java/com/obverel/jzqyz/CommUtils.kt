/*
 * Holds shared screen helpers built around BleCmd. Two polling loops call checkLieDown every 1.5 s
 * and pass each state string to a main-thread callback. They play audio or toast prompts until a
 * target state arrives. btnPressInflation turns press-and-hold on an image into a start command on
 * press and a "00" command on release, with matching image swaps and GIF start/stop. Because axJob
 * and tqJob live on the object, every button wired this way shares them. The title helpers look up
 * the device at the saved address and mark one side of a TitleView as connected or not.
 */
package com.obverel.jzqyz

import com.bumptech.glide.load.resource.gif.GifDrawable
import com.gardatro.ble_lib.ble.model.BleDevice
import com.gardatro.comm_lib.toast.ToastUtils
import com.gardatro.comm_lib.utils.GlideUtils
import com.gardatro.comm_lib.utils.TimeUtils
import com.obverel.jzqyz.ble.BleCmd
import com.obverel.jzqyz.ble.BleManage
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.helper.MediaPlayerHelper
import android.view.MotionEvent
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @功能：公共方法
 */
object CommUtils {
    /**
     * 循环检测离床
     */
    suspend fun loopCheckLeave(updateUi: ((String) -> Unit)? = null) {
        withContext(Dispatchers.Default) {
            var isBreak = false
            // isActive lets cancellation of the caller end the loop; delay also throws on
            // cancellation. Once "00" is seen, one more 1.5 s delay still runs before the loop
            // exits.
            while (!isBreak && isActive) {
                val state = checkLieDown()
                // The callback is invoked for every state, including the final "00" and the ""
                // that checkLieDown returns on an empty reply.
                withContext(Dispatchers.Main) { updateUi?.invoke(state) }
                if (state == "00") {
                    isBreak = true
                } else {
                    MediaPlayerHelper.xcPlayResFile(R.raw.qingqishen)
                    ToastUtils.toast("请起身")
                }
                delay(1500)
            }
        }
    }

    /**
     * 充气/放气任务
     */
    var axJob: Job? = null
    /**
     * Object-level fields, so a press on any button cancels the command job started by whichever
     * button was pressed before.
     */
    var tqJob: Job? = null

    /**
     * 按住充放气,松开停止
     */
    fun btnPressInflation(imgView: ImageView, pos: String, status: String, imgGif: ImageView) {
        // Each call replaces any earlier touch listener on imgView. pos and status are captured
        // for all later presses.
        imgView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    //滚动的时候防止滚动父View
                    imgView.parent.requestDisallowInterceptTouchEvent(true)
                    //按下,启动充气程序.按下期间,运行充气GIF动画
                    if (status == "01") {
                        imgView.setImageResource(R.mipmap.ic_airbag_down_selected)
                    } else if (status == "02") {
                        imgView.setImageResource(R.mipmap.ic_airbag_up_selected)
                    }
                    startUpDownGifAnim(pos, status, imgGif)

                    // Cancelling first keeps at most one start command in flight when presses come
                    // quickly.
                    axJob?.cancel()
                    var cqTime: Long = 0
                    axJob = GlobalScope.launch {
                        val inflateAndDeflate = withContext(Dispatchers.IO) {
                            BleCmd.inflateAndDeflate(pos, status)
                        }
                        if (!inflateAndDeflate.isNullOrEmpty()) {
                            cqTime = TimeUtils.getNowMills()
                        }
                    }
                }//end of ACTION_DOWN

                // Up, outside and a gesture the system cancels end the press.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_CANCEL -> {
                    //滚动的时候防止滚动父View
                    imgView.parent.requestDisallowInterceptTouchEvent(false)
                    //松开,停止充放气并停止GIF动画
                    if (status == "01") {
                        imgView.setImageResource(R.mipmap.ic_airbag_down_unselected)
                    } else if (status == "02") {
                        imgView.setImageResource(R.mipmap.ic_airbag_up_unselected)
                    }
                    stopUpDownGifAnim(imgGif)
                    axJob?.cancel()
                    // The stop reuses the same pos with status "00". It is launched even if the
                    // start command never finished, and nothing here cancels it.
                    tqJob = GlobalScope.launch(Dispatchers.IO) {
                        BleCmd.inflateAndDeflate(pos, "00")
                    }
                }//end of ACTION_UP
            }
            // Consuming ACTION_DOWN is what makes Android deliver the matching ACTION_UP or
            // ACTION_CANCEL to this listener. It also keeps click handling from running.
            return@setOnTouchListener true
        }
    }

    /**
     * 监测是否有卧床
     */
    suspend fun loopCheckLieDown(
        isToast: Boolean,
        onUpdateUi: ((String) -> Unit)? = null
    ) {
        withContext(Dispatchers.Default) {
            var isBreak = false
            while (!isBreak && isActive) {
                val state = checkLieDown()
                withContext(Dispatchers.Main) { onUpdateUi?.invoke(state) }
                // Only "03" ends the loop. Any other value, including "", loops again with no
                // prompt. isToast gates only the toasts; the audio plays regardless.
                when (state) {
                    "00" -> {
                        MediaPlayerHelper.xcPlayResFile(R.raw.qingtiaozhengshuangjianwiezhi)
                        if (isToast) {
                            ToastUtils.toast("请调整双肩位置")
                        }
                    }
                    "01" -> {
                        MediaPlayerHelper.xcPlayResFile(R.raw.qingtiaozhengyoujianwiezhi)
                        if (isToast) {
                            ToastUtils.toast("左肩到位,请调整右肩")
                        }
                    }
                    "02" -> {
                        MediaPlayerHelper.xcPlayResFile(R.raw.qingtiaozhengzuojianweizhi)
                        if (isToast) {
                            ToastUtils.toast("右肩到位,请调整左肩")
                        }
                    }
                    "03" -> {
                        if (isToast) {
                            ToastUtils.toast("双肩到位，请保持姿势以调节舒适度")
                        }
                        isBreak = true
                    }
                }
                delay(1500)
            }
        }
    }

    suspend fun checkLieDown(): String {
        val bedStatus = withContext(Dispatchers.IO) {
            BleCmd.isInBed()
        }
        // Only the first element of the reply is used. A null or empty reply gives "", which
        // matches no state in either loop.
        return if (bedStatus.isNullOrEmpty()) "" else bedStatus[0]
    }

    /**
     * 开启充放气动画
     */
    fun startUpDownGifAnim(pos: String, status: String, imageView: ImageView) {
        // Only pos "01" or "02" combined with status "01" or "02" loads a GIF, giving four cases.
        // Any other pair leaves the view's current image in place.
        when {
            pos == "01" -> {
                when (status) {
                    "01" -> {
                        GlideUtils.loadResGif(imageView, R.mipmap.gif_head_down)
                    }
                    "02" -> {
                        GlideUtils.loadResGif(imageView, R.mipmap.gif_head_up)
                    }
                }
            }
            pos == "02" -> {
                when (status) {
                    "01" -> {
                        GlideUtils.loadResGif(imageView, R.mipmap.gif_neck_down)
                    }
                    "02" -> {
                        GlideUtils.loadResGif(imageView, R.mipmap.gif_neck_up)
                    }
                }
            }
        }
        // The check runs on whatever drawable the view holds at this moment, so a non-GIF image is
        // left untouched.
        val drawable = imageView.drawable
        if (drawable is GifDrawable) {
            drawable.start()
        }
    }

    /**
     * 关闭充放气动画
     */
    fun stopUpDownGifAnim(imageView: ImageView) {
        val drawable = imageView.drawable
        if (drawable is GifDrawable) {
            drawable.stop()
        }
        // The GIF is stopped first, then replaced with the static image, so the view never keeps
        // showing the animation after release.
        GlideUtils.loadLocalImg(imageView, R.mipmap.ic_sleep_pillow)
    }

    /**
     * 标题显示连接状态
     */
    fun titleShowBleStatusLeft(titleView: TitleView) {
        // Shows connected only when the lookup returns a device and it reports isConnected. A null
        // device or an error message both fall through to the not-connected branch.
        BleManage.bleDevice(SpUserInfo.getBleAddress()) { bleDevice: BleDevice?, errMsg ->
            if (bleDevice != null && bleDevice.isConnected) {
                titleView.setLeftImgSrc(R.mipmap.ic_home_ble_conn_yes).setLeftText("已连接")
            } else {
                titleView.setLeftImgSrc(R.mipmap.ic_home_ble_conn_no).setLeftText("未连接")
            }
        }
    }
    /**
     * 标题显示连接状态
     */
    fun titleShowBleStatusRight(titleView: TitleView) {
        // Same lookup as the left variant, but it writes to the right-hand image and text slots of
        // the TitleView.
        BleManage.bleDevice(SpUserInfo.getBleAddress()) { bleDevice: BleDevice?, errMsg ->
            if (bleDevice != null && bleDevice.isConnected) {
                titleView.setRightLeftImgSrc(R.mipmap.ic_home_ble_conn_yes).setRightText("已连接")
            } else {
                titleView.setRightLeftImgSrc(R.mipmap.ic_home_ble_conn_no).setRightText("未连接")
            }
        }
    }
}
