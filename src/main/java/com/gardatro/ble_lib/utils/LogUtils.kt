/*
 * Writes Android log lines that start with a fixed marker, at info level through i and at error
 * level through e. The log tag is this object's class name.
 */
package com.gardatro.ble_lib.utils

import android.util.Log

object LogUtils {
    private const val INFO = 0x01
    private const val ERR = 0x02

    /**
     * 给log 加标签
     *
     * @param i     类型
     * @param msg   参数里要传log的方法
     */
    private fun initStyle(level: Int, msg: String) {
        val headString = "BLELOG***"
        when (level) {
            INFO -> Log.i(javaClass.name, headString + msg)
            ERR -> Log.e(javaClass.name, headString + msg)
            else -> {
            }
        }
    }

    fun e(msg: String) {
        initStyle(ERR, msg)
    }

    fun i(msg: String) {
        initStyle(INFO, msg)
    }
}
