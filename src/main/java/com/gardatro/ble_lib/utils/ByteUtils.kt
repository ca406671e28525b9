package com.gardatro.ble_lib.utils

import java.io.InputStream

/**
 * Thin wrappers: the hex work goes to HexUtils and the stream reading goes to
 * InputStream.readBytes.
 */
object ByteUtils {
    /**
     * Bytes as "[fe, 01, ...]": two lower-case hex digits each, the form the notify parser splits.
     */
    fun toHexString(bytes: ByteArray): String = bytes.joinToString(", ", "[", "]") { HexUtils.byteToHex(it) }

    /** Hex text to bytes, e.g. "0a1b" gives 0a 1b. */
    fun hexStr2Bytes(hex: String): ByteArray = HexUtils.hexToByteArray(hex)

    /** Reads the stream to its end; the caller closes it. */
    fun stream2Bytes(input: InputStream): ByteArray = input.readBytes()
}
