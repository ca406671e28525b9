/*
 * Wraps a byte array in an input stream by delegating to the blankj ConvertUtils.
 */
package com.gardatro.comm_lib.utils

import java.io.InputStream

/**
 * 项目中的ConvertUtils请统一使用这个包下的工具类，代码实现用com.blankj提供代理
 *
 */
object ConvertUtils {
    fun bytes2InputStream(bytes: ByteArray): InputStream {
        return com.blankj.utilcode.util.ConvertUtils.bytes2InputStream(bytes)
    }
}
