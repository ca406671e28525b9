/*
 * Shows messages as long, dark toasts near the top of the screen. The current toast is cancelled
 * first, so a new message replaces it, and null or empty text shows nothing.
 */
package com.gardatro.comm_lib.utils

import android.view.Gravity

object ToastUtils {
    fun toast(msg: String?) {
        if (msg.isNullOrEmpty()) return
        com.blankj.utilcode.util.ToastUtils.cancel()
        com.blankj.utilcode.util.ToastUtils.make()
            .setBgColor(0xff000000.toInt())
            .setMode(com.blankj.utilcode.util.ToastUtils.MODE.DARK)
            .setDurationIsLong(true)
            .setTextColor(0xffffffff.toInt())
            .setGravity(Gravity.TOP, 0, 300)
            .show(msg)
    }
}
