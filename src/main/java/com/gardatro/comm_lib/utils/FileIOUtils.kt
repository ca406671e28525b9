/*
 * Reads a whole file at a path into a byte array and writes a byte array to a file, both through
 * the blankj FileIOUtils stream methods.
 */
package com.gardatro.comm_lib.utils

import java.io.File

/**
 * 项目中的FileIOUtils请统一使用这个包下的工具类，代码实现用com.blankj提供代理
 *
 */
object FileIOUtils {
    fun readFile2BytesByStream(filePath: String): ByteArray {
        return com.blankj.utilcode.util.FileIOUtils.readFile2BytesByStream(filePath)
    }

    fun writeFileFromBytesByStream(file: File,bytes: ByteArray): Boolean {
        return com.blankj.utilcode.util.FileIOUtils.writeFileFromBytesByStream(file,bytes)
    }
}
