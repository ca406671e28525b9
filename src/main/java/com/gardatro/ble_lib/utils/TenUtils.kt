/*
 * Formats an Int in lowercase base 16; negatives keep the sign, e.g. -255 gives "-ff".
 */
package com.gardatro.ble_lib.utils

object TenUtils {
    /** 十进制转成十六进制  */
    fun tenToHex(num: Int): String {
        return Integer.toString(num, 16)
    }
}
