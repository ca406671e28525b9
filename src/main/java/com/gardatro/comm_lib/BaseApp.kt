/*
 * Application base whose onCreate publishes itself as the shared baseApp, sets itself as the app
 * for the utility library and the picture selector, and registers the foreground observer. It also
 * gives the picture selector its context and an engine. Reading baseApp before onCreate returns
 * null and logs an error.
 */
package com.gardatro.comm_lib

import android.app.Application
import android.content.Context

import androidx.lifecycle.ProcessLifecycleOwner

import com.blankj.utilcode.util.Utils
import com.gardatro.comm_lib.img_selected.ImgSelectorEngine
import com.gardatro.comm_lib.utils.LogUtils
import com.luck.picture.lib.app.IApp
import com.luck.picture.lib.app.PictureAppMaster
import com.luck.picture.lib.engine.PictureSelectorEngine

open class BaseApp : Application(), IApp {
    companion object {
        var baseApp: BaseApp? = null
            get() {
                if (field == null) {
                    LogUtils.e("请初始化 BaseApp")
                }
                return field
            }
    }
    var isForeground:Boolean = false
    override fun onCreate() {

        super.onCreate()
        // This is set before the observer is registered, so lifecycle callbacks find the instance.
        baseApp = this
        Utils.init(this)
        PictureAppMaster.getInstance().setApp(this)

        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver())

    }

    override fun getAppContext(): Context {
        return this
    }

    override fun getPictureSelectorEngine(): PictureSelectorEngine? {
        // A new engine object is created on every call.
        return ImgSelectorEngine()
    }
}
