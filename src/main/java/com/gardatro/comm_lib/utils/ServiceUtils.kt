/*
 * Starts, stops, binds, unbinds and checks running services, identified by class, through
 * utilcode's ServiceUtils.
 */
package com.gardatro.comm_lib.utils

import android.content.ServiceConnection

object ServiceUtils {

    fun startService(cls: Class<*>) {
        com.blankj.utilcode.util.ServiceUtils.startService(cls)
    }

    fun stopService(cls: Class<*>): Boolean {
        return com.blankj.utilcode.util.ServiceUtils.stopService(cls)
    }

    /**
     * flags are Context.bindService flags such as BIND_AUTO_CREATE, and the same conn must be
     * passed to unbindService to release the binding.
     */
    fun bindService(cls: Class<*>, conn: ServiceConnection, flags: Int) {
        com.blankj.utilcode.util.ServiceUtils.bindService(cls, conn, flags)
    }

    fun unbindService(conn: ServiceConnection) {
        com.blankj.utilcode.util.ServiceUtils.unbindService(conn)
    }

    fun isServiceRunning(cls: Class<*>): Boolean {
        return com.blankj.utilcode.util.ServiceUtils.isServiceRunning(cls)
    }
}
