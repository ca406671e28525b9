/*
 * Base activity that adds a main-thread handler, a transparent status bar with a chosen icon mode,
 * and a login check read from stored user info.
 */
package com.obverel.jzqyz.base

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.BarUtils
import com.gardatro.comm_lib.base.BaseActivity
import com.gardatro.comm_lib.base.BaseViewModel
import com.obverel.jzqyz.cache.sp.SpUserInfo

/**
 *  @description : Activity基类
 */
abstract class AppActivity<V : ViewDataBinding, VM : BaseViewModel> : BaseActivity<V, VM>() {

    val mHandler = Handler(Looper.getMainLooper())

    fun setStatus(isLightModel: Boolean) {
        // Alpha 0 makes the status bar fully transparent.
        BarUtils.setStatusBarColor(this, Color.argb(0, 0, 0, 0))
        BarUtils.setStatusBarLightMode(this, isLightModel)
    }

    fun isLogin(): Boolean {
        return SpUserInfo.isLogin()
    }

}
