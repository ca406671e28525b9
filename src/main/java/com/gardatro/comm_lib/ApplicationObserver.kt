/*
 * Tracks whether the process is in the foreground: process start sets BaseApp's isForeground, and
 * process stop clears it. A missing BaseApp instance is skipped.
 */
package com.gardatro.comm_lib

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ApplicationObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackground() {
        BaseApp.baseApp?.isForeground = false
    }

    /**
     * app切回前台
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForeground() {
        BaseApp.baseApp?.isForeground = true
    }
}
