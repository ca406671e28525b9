package com.obverel.jzqyz.ext

import com.gardatro.ble_lib.utils.CrcUtils
import com.gardatro.ble_lib.utils.HexUtils

/**
 * One-byte checksum of a firmware image, as two lower-case hex digits: the sum of all bytes, low byte kept.
 * It is the fourth byte of the 0x09 upgrade header; the server sends the same value as ResOsNewInfo.code.
 */
fun CrcUtils.qyzCrc(bytes: ByteArray): String = HexUtils.byteToHex(bytes.sumOf { it.toInt() and 0xff }.toByte())
