/*
 * Shows a message as a long, dark toast near the top of the screen through the blankj toast
 * helper, but only while the app is in the foreground.
 */
package com.gardatro.comm_lib.toast

import android.view.Gravity
import com.gardatro.comm_lib.BaseApp

object ToastUtils {

    /**
     * 弹出Toast
     *
     * @param msg 消息
     */
    fun toast(msg: String?) {
        // Null or empty messages are dropped, as are calls made before the application instance
        // exists.
        if (msg.isNullOrEmpty()) return
        val baseApp = BaseApp.baseApp ?: return
        if (baseApp.isForeground) {
            com.blankj.utilcode.util.ToastUtils.make()
                    .setBgColor(0xff000000.toInt())
                    .setMode(com.blankj.utilcode.util.ToastUtils.MODE.DARK)
                    .setDurationIsLong(true)
                    .setTextColor(0xFFFFFFFF.toInt())
                    .setGravity(Gravity.TOP, 0, 300)
                    .show(msg)
        } else {
            // In the background nothing is shown, and any current toast from the helper is
            // cancelled instead.
            com.blankj.utilcode.util.ToastUtils.cancel()
        }
    }
}
