/*
 * Checks the two location permissions and, when needed, asks the system for them. The outcome
 * arrives as exactly one of two callbacks: success, or failure with a message.
 */
package com.gardatro.permission_lib

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.PermissionUtils
import com.gardatro.permission_lib.app.PerApp
import com.gardatro.permission_lib.utils.LogUtils

object XcPermissionUtils {

    private val LOCATION = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * 定位权限（蓝牙扫描需要）: ok runs at once when already granted; otherwise the system asks, and
     * ok or no runs with the user's answer.
     */
    fun locQx(ok: () -> Unit, no: (String) -> Unit) {
        // "all" needs both fine and coarse location granted. If either is missing, the pair goes
        // through the request below.
        if (LOCATION.all {
                // PerApp.app must already be set by PerApp.init. Reading the lateinit property
                // earlier throws.
                ContextCompat.checkSelfPermission(PerApp.app, it) == PackageManager.PERMISSION_GRANTED
            }) {
            ok()
            // Returning here stops the request below from running when nothing needs asking.
            return
        }
        PermissionUtils.permission(*LOCATION)
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    ok()
                }

                override fun onDenied() {
                    LogUtils.e("定位权限被拒绝")
                    // "no" gets a user-facing message, not the name of the denied permission.
                    no("未获得定位权限，无法搜索蓝牙设备")
                }
            })
            .request()
    }
}
