/*
 * Works like the base activity, but in two steps: onCreateView inflates the data-binding layout,
 * then onViewCreated fetches a fragment-scoped ViewModel, binds it into the layout and runs the
 * initView and initClick hooks. mViewModel is therefore unset until onViewCreated. Activity
 * launches go through the host activity and navigation goes through the fragment's NavController.
 * The fragment is subscribed to the default EventBus between onStart and onStop.
 */
package com.gardatro.comm_lib.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.gardatro.comm_lib.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment<V : ViewDataBinding, VM : BaseViewModel> : Fragment() {

    lateinit var mBinding: V
        protected set
    lateinit var mViewModel: VM
        protected set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return mBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initViewDataBindingAndVm()
        initView()
        initClick()
    }

    private fun initViewDataBindingAndVm() {
        mViewModel = ViewModelProvider(this).get(getVM().javaClass)
        // Observes the fragment lifecycle, not the view's, and re-adding the same ViewModel
        // instance when the view is recreated is ignored by the lifecycle registry.
        lifecycle.addObserver(mViewModel)
        // Uses the view lifecycle, so binding updates stop with the view it belongs to.
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.setVariable(getVariableId(), mViewModel)
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun getVM(): VM

    /**调用之前先单独初始化Viewdatabinding*/
    protected abstract fun getVariableId(): Int

    open fun initView() {}

    open fun initClick() {}

    /**
     * Requires the host to be a BaseActivity, and the cast throws for any other host or when the
     * fragment is detached and activity is null.
     */
    open fun startActivity(clz: Class<out Activity>) {
        (activity as BaseActivity<*, *>).startActivity(clz)
    }

    open fun startActivity(extras: Bundle, clz: Class<out Activity>, enterAnim: Int, exitAnim: Int) {
        (activity as BaseActivity<*, *>).startActivity(extras, clz, enterAnim, exitAnim)
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    //eventBus 回調
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: Any?) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onStickyMessageEvent(event: Any?) {

    }

    fun toast(msg: String) {
        ToastUtils.toast(msg)
    }

    // 仅当当前目的地包含该 action 时才跳转
    open fun navigate(destination: NavDirections) =
        findNavController().currentDestination?.getAction(destination.actionId)?.run {
            // The result is null when there is no current destination or it lacks this action, so
            // a repeat call after leaving that destination does nothing instead of throwing.
            findNavController().navigate(destination)
        }
}
