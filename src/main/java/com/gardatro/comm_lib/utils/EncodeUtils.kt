/*
 * Base64-encodes bytes to a string and decodes a Base64 string back to bytes, both through the
 * blankj EncodeUtils.
 */
package com.gardatro.comm_lib.utils

/**
 * 项目中的EncodeUtils请统一使用这个包下的工具类，代码实现用com.blankj提供代理
 *
 */
object EncodeUtils {
    fun base64Encode2String(input: ByteArray): String {
        return com.blankj.utilcode.util.EncodeUtils.base64Encode2String(input)
    }

    fun base64Decode(input: String): ByteArray {
        return com.blankj.utilcode.util.EncodeUtils.base64Decode(input)
    }
}
