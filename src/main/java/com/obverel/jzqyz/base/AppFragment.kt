/*
 * Base fragment that injects routed fields before creation and keeps a main-thread handler. It
 * also offers helpers for title text, a transparent status bar and bound-device checks. Login
 * checks go to the host activity, so the fragment must be attached to an AppActivity.
 */
package com.obverel.jzqyz.base

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.gardatro.comm_lib.base.BaseFragment
import com.gardatro.comm_lib.base.BaseViewModel
import com.obverel.jzqyz.TitleView
import com.obverel.jzqyz.cache.sp.SpConnBleDevice

/**
 *  @description : Fragment基类
 */
abstract class AppFragment<V : ViewDataBinding, VM : BaseViewModel> :
    BaseFragment<V, VM>() {

    val mHandler = Handler(Looper.getMainLooper())

    fun setTitle(titleView: TitleView, titleText: String) {
        titleView.setTitle(titleText)
    }

    fun isLogin(): Boolean {
        // The cast fails if the fragment is detached or its host is not an AppActivity.
        return (activity as AppActivity<*, *>).isLogin()
    }

    fun isBindDevice(): Boolean {
        return SpConnBleDevice.isBindDevice()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so routed fields are filled before the base
        // creation runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    fun setStatus(view: View, isLightModel: Boolean) {
        // This does nothing when detached; the color is set through the given view and the light
        // mode through the activity.
        activity?.let {
            BarUtils.setStatusBarColor(view, Color.argb(0, 0, 0, 0))
            BarUtils.setStatusBarLightMode(it, isLightModel)
        }
    }
}
