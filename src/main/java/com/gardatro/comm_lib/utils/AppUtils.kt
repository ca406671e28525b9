/*
 * Forwards debug-build and version-name queries to the utilcode library's AppUtils.
 */
package com.gardatro.comm_lib.utils

object AppUtils {
    fun isAppDebug(): Boolean {
        return com.blankj.utilcode.util.AppUtils.isAppDebug()
    }

    fun getAppVersionName(): String {
        return com.blankj.utilcode.util.AppUtils.getAppVersionName()
    }
}
