package com.gardatro.permission_lib.app

import android.app.Application
import com.gardatro.permission_lib.utils.LogUtils

/**
 * Holds the application that permission checks run against; init must be called from
 * Application.onCreate before any check.
 */
object PerApp {
    /**
     * lateinit: reading app before init throws UninitializedPropertyAccessException.
     */
    lateinit var app: Application
        private set

    fun init(application: Application) {
        app = application
        LogUtils.i("PerApp init")
    }
}
