/*
 * Inflates a data-binding layout, fetches an activity-scoped ViewModel, binds it as a layout
 * variable, then runs the initView and initClick hooks from onCreate. Subclasses supply the layout
 * id, a ViewModel instance whose class picks the one fetched, and the binding variable id. Between
 * onStart and onStop the activity is subscribed to the default EventBus.
 */
package com.gardatro.comm_lib.base

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.gardatro.comm_lib.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity<V : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity() {
    lateinit var mBinding: V
    lateinit var mViewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding and ViewModel must be set before the hooks run, because subclasses read mBinding
        // and mViewModel there.
        initDataBindingAndVm()
        initView()
        initClick()
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun initDataBindingAndVm() {
        mBinding = DataBindingUtil.setContentView(this, getLayoutId())
        // Only the class of the getVM() result is used, and the provider hands back the retained
        // instance of that class if one already exists.
        mViewModel = ViewModelProvider(this).get(getVM().javaClass)
        mBinding.lifecycleOwner = this
        lifecycle.addObserver(mViewModel)
        mBinding.setVariable(getVariableId(), mViewModel)

    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun getVM(): VM

    protected abstract fun getVariableId(): Int

    open fun initView() {}

    open fun initClick() {}

    override fun onDestroy() {
        mBinding.unbind()
        super.onDestroy()
    }

    open fun startActivity(clz: Class<out Activity>) {
        startActivity(clz, 0, 0)
    }

    open fun startActivity(clz: Class<out Activity>, enterAnim: Int, exitAnim: Int) {
        ActivityUtils.startActivity(clz, enterAnim, exitAnim)
    }

    open fun startActivity(extras: Bundle, clz: Class<out Activity>) {
        startActivity(extras, clz, 0, 0)
    }

    open fun startActivity(extras: Bundle, clz: Class<out Activity>, enterAnim: Int, exitAnim: Int) {
        ActivityUtils.startActivity(extras, clz, enterAnim, exitAnim)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    //eventBus 回調
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: Any?) {

    }

    /**
     * EventBus delivers retained sticky events again on each register, which here happens in every
     * onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onStickyMessageEvent(event: Any?) {

    }

    fun toast(msg: String) {
        ToastUtils.toast(msg)
    }
}
