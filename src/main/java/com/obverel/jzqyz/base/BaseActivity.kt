/*
 * Generic base screen that inflates a data-bound layout, obtains its view model and links the two
 * before subclass hooks run. onCreate runs binding setup, then initView, then initClick, so both
 * hooks can rely on mBinding and mViewModel being set. The view model also observes the activity
 * lifecycle, and the binding is released in onDestroy.
 */
package com.obverel.jzqyz.base

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BarUtils
import com.gardatro.comm_lib.base.CommActivity
import com.gardatro.comm_lib.base.CommViewModel
import com.obverel.jzqyz.cache.sp.SpUserInfo

abstract class BaseActivity<V : ViewDataBinding, VM : CommViewModel> : CommActivity() {

    lateinit var mBinding: V
    lateinit var mViewModel: VM
    val mHandler = Handler(Looper.getMainLooper())

    protected abstract fun getLayoutId(): Int

    protected abstract fun getVariableId(): Int

    protected abstract fun getVM(): VM

    fun isLogin(): Boolean {
        return SpUserInfo.isLogin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBindingAndVm()
        initView()
        initClick()

    }

    open fun initView() {

    }

    open fun initClick() {

    }


    private fun initDataBindingAndVm() {
        mBinding = DataBindingUtil.setContentView(this, getLayoutId())
        // The object returned by getVM() is used only for its class; ViewModelProvider creates or
        // reuses the instance it stores for this activity.
        mViewModel = ViewModelProvider(this).get(getVM()::class.java)
        // 绑定vm数据。一旦改变，这个Activity就可以获得通知
        mBinding.lifecycleOwner = this
        lifecycle.addObserver(mViewModel)
        // 绑定onclick等事件的handler
        mBinding.setVariable(getVariableId(), mViewModel)
    }

    fun setStatus(isLightModel: Boolean) {
        BarUtils.setStatusBarColor(this, Color.argb(0, 0, 0, 0))
        BarUtils.setStatusBarLightMode(this, isLightModel)

    }

    override fun onDestroy() {
        // Unbinding releases the binding's listeners on the views before the activity is
        // destroyed.
        mBinding.unbind()
        super.onDestroy()
    }
}
