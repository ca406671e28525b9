/*
 * Gets a file's size as text and its extension, and recreates a file after deleting any old one,
 * each by delegating to the blankj FileUtils.
 */
package com.gardatro.comm_lib.utils

import java.io.File

/**
 * 项目中的FileUtils请统一使用这个包下的工具类，代码实现用com.blankj提供代理
 *
 */
object FileUtils {
    fun getSize(filePath: String): String {
        return com.blankj.utilcode.util.FileUtils.getSize(filePath)
    }
    fun getFileExtension(file: File): String {
        return com.blankj.utilcode.util.FileUtils.getFileExtension(file)
    }

    fun createFileByDeleteOldFile(file: File): Boolean {
        return com.blankj.utilcode.util.FileUtils.createFileByDeleteOldFile(file)
    }
}
