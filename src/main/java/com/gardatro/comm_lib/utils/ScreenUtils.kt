/*
 * Returns the screen width in pixels, as reported by utilcode.
 */
package com.gardatro.comm_lib.utils

object ScreenUtils {

    fun getScreenWidth(): Int {
        return com.blankj.utilcode.util.ScreenUtils.getScreenWidth()
    }

}
