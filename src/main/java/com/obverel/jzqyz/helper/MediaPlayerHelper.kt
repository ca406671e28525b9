/*
 * Plays raw-resource sounds with MediaPlayer unless SpTag.voiceTag() is on. playResFile returns at
 * once, while xcPlayResFile blocks its thread until the sound completes or times out. Both go
 * through start, which releases the player on completion.
 */
package com.obverel.jzqyz.helper

import android.media.MediaPlayer
import androidx.annotation.RawRes
import com.obverel.jzqyz.base.App
import com.obverel.jzqyz.cache.sp.SpTag
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * 语音提示，"我的"页面关闭语音后不再播放（SpTag.voiceTag() 为 true 表示关闭）
 */
object MediaPlayerHelper {

    /**
     * 播放 raw 语音，不等待播放结束
     */
    fun playResFile(@RawRes resId: Int) {
        start(resId) {}
    }

    /**
     * 在子线程中播放 raw 语音，播放结束后才返回，避免与下一条提示重叠
     */
    fun xcPlayResFile(@RawRes resId: Int) {
        val latch = CountDownLatch(1)
        val duration = start(resId) { latch.countDown() } ?: return
        // The extra second bounds the wait if completion never fires: a 2500 ms clip waits at most
        // 3500 ms.
        latch.await(duration + 1000L, TimeUnit.MILLISECONDS)
    }

    /**
     * 返回语音时长（毫秒），未播放时返回 null
     */
    private fun start(@RawRes resId: Int, onEnd: () -> Unit): Int? {
        if (SpTag.voiceTag()) return null
        val player = MediaPlayer.create(App.app, resId) ?: return null
        player.setOnCompletionListener {
            it.release()
            onEnd()
        }
        val duration = player.duration.coerceAtLeast(0)
        player.start()
        return duration
    }
}
