/*
 * Writes Android log lines at debug, info or error level, with every message prefixed by COMM***.
 */
package com.gardatro.comm_lib.utils

import android.util.Log

object LogUtils {

    private const val DEBUG = 3
    private const val ERR = 2
    private const val INFO = 1

    private fun initStyle(level: Int, msg: String) {
        // The tag is always this object's class name, not the caller's.
        val className = this::class.java.name
        val message = "COMM***$msg"

        // A level other than the three constants logs nothing, because the when has no else
        // branch.
        when (level) {
            DEBUG -> {
                Log.d(className, message)
            }

            INFO -> {
                Log.i(className, message)
            }

            ERR -> {
                Log.e(className, message)
            }
        }
    }

    fun e(msg: String) {
        initStyle(ERR, msg)
    }

    fun i(msg: String) {
        initStyle(INFO, msg)
    }

    fun d(msg: String) {
        initStyle(DEBUG, msg)
    }

}
