/*
 * Holds the process-wide Application after init is called; it stays null until then.
 */
package com.gardatro.ble_lib

import android.app.Application

object BleApp{
    var app:Application? =null
    fun init(application: Application) {
        app = application
    }
}
