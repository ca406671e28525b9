/*
 * Writes messages to the Android log at info or error level, adding a fixed prefix to each.
 */
package com.gardatro.permission_lib.utils

import android.util.Log

object LogUtils {
    private const val INFO = 1
    private const val ERR = 2
    private fun initStyle(level: Int, msg: String) {
        // This is the name of LogUtils itself, so every message gets the same tag whichever class
        // logs it.
        val className: String = javaClass.name
        val allmsg = "PERLOG***$msg"
        when (level) {
            INFO -> {
                Log.i(className, allmsg)
            }
            ERR -> {
                Log.e(className, allmsg)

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
