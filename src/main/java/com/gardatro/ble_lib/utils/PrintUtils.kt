/*
 * Prints messages to standard output with the same marker prefix the log helper uses.
 */
package com.gardatro.ble_lib.utils

object PrintUtils {

    /**
     * 加标签
     *
     * @param msg   参数里要传log的方法
     */
    private fun initStyle(msg: String) {
        val headString = "BLELOG***"
        println("$headString$msg")
    }

    fun p(msg: String){
        initStyle(msg)
    }
}
