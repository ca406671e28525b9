/*
 * Reads an asset file into a string through utilcode's ResourceUtils.
 */
package com.gardatro.comm_lib.utils

object ResourceUtils {

    fun readAssets2String(assetsFilePath: String): String {
        return com.blankj.utilcode.util.ResourceUtils.readAssets2String(assetsFilePath)
    }
}
