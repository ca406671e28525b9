/*
 * Converts between hex strings, bytes and a packed minute-resolution time value. millisToByteArray
 * splits a time into calendar fields with cached SimpleDateFormat patterns, packs them with
 * timeStrToTimestamp and writes the result as four bytes, least significant first.
 * timeByteArrayTomillis reads four bytes in that same order back into the packed number.
 */
package com.gardatro.ble_lib.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

object HexUtils {
    /** 十六进制转换10进制  */
    fun hexToTen(hex: String): Long {
        // Throws NumberFormatException on non-hex input; for example "1f" gives 31.
        return java.lang.Long.valueOf(hex, 16)
    }

    /**
     * Hex字符串转byte
     *
     * @param hex 待转换的Hex字符串
     * @return 转换后的byte
     */

    fun hexToByte(hex: String): Byte {
        // Only the low 8 bits are kept, so "ff" gives -1 and "1ff" also gives -1.
        return hex.toLong(16).toInt().toByte()
    }
    /**
     *  byte -> 两位十六进制字符串
     */
    fun byteToHex(b: Byte): String {
        // A negative byte prints unsigned, so -1 gives "ff" and 10 gives "0a".
        return String.format("%02x", b)
    }

    fun timeByteArrayTomillis(byteArray: ByteArray): Long{
       // Byte 0 is least significant: [0x01,0x02,0x03,0x04] becomes "04030201", which is 67305985.
       val str = byteToHex(byteArray[3]) + byteToHex(byteArray[2])+byteToHex(byteArray[1])+byteToHex(byteArray[0])
        return  hexToTen(str)
    }

    /**
     * millis -> hexByteArray
     */

    fun millisToByteArray(millis:Long): ByteArray {
        // The year is stored as an offset from 2020, and the fields come from the default time
        // zone.
        val hex = timeStrToTimestamp(
                    millis2String(millis, "yyyy").toInt() - 2020,
                    millis2String(millis, "MM").toInt(),
                    millis2String(millis, "dd").toInt(),
                    millis2String(millis, "HH").toInt(),
                    millis2String(millis, "mm").toInt()
            ).toString(16)
        //补齐8位
        val binary256 = Integer.toBinaryString(256)
        // binary256 is "100000000", so this leaves eight zeros for left-padding.
        val zeros = binary256.substring(1)
        val paddedHex = zeros.substring(0,8 - hex.length) + hex
        // Bytes are written low first, the order timeByteArrayTomillis reads back.
        return byteArrayOf(ByteUtils.hexStr2Bytes(paddedHex.substring(6, 8))[0]
                ,ByteUtils.hexStr2Bytes(paddedHex.substring(4, 6))[0]
                ,ByteUtils.hexStr2Bytes(paddedHex.substring(2, 4))[0]
                ,ByteUtils.hexStr2Bytes(paddedHex.substring(0, 2))[0])
    }

    fun millis2String(millis: Long, pattern: String): String {
        return millis2String(millis, getSafeDateFormat(pattern))
    }

    private val SDF_THREAD_LOCAL = object : ThreadLocal<Map<String, SimpleDateFormat>>() {
        protected override fun initialValue(): Map<String, SimpleDateFormat> {
            return HashMap()
        }
    }

    fun getSafeDateFormat(pattern: String): SimpleDateFormat {
        val sdfMap = SDF_THREAD_LOCAL.get().toMutableMap()
        var sdf = sdfMap[pattern]
        if (sdf == null) {
            // The new formatter uses the default locale and time zone.
            sdf = SimpleDateFormat(pattern)
            sdfMap[pattern] = sdf
        }
        return sdf
    }

    fun millis2String(millis: Long, format: DateFormat): String {
        return format.format(Date(millis))
    }
    fun timeStrToTimestamp(year: Int, month: Int, day: Int,hour:Int,min:Int): Int {
        // Nested mixed radix: e.g. year 1, month 1, day 1, hour 0, min 0 gives ((13*32+1)*24)*60 =
        // 600480.
        return ((((year * 12 + month) * 32 + day) * 24 + hour) * 60 + min)
    }

    fun hexToByteArray(hex: String): ByteArray {
        var hex = hex
        var len = hex.length
        // An odd length gets a leading zero: "abc" becomes "0abc", then [0x0a, 0xbc].
        if (len % 2 == 1) {
            hex = "0$hex"
            len = hex.length
        }
        val result = ByteArray(len / 2)
        for (i in result.indices) {
            val begin = i * 2
            val end = begin + 2
            val inHex = hex.substring(begin, end)
            // The value is truncated to a signed byte, so "ff" is stored as -1.
            result[i] = inHex.toInt(16).toByte()
        }
        return result
    }
}
