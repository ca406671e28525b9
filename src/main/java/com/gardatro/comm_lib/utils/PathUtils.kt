/*
 * Returns utilcode's external download directory path for the app.
 */
package com.gardatro.comm_lib.utils

object PathUtils {

    fun getExternalAppDownloadPath(): String {
        return com.blankj.utilcode.util.PathUtils.getExternalAppDownloadPath()
    }

}
