/*
 * Fragment counterpart of the base activity: it inflates a data-bound layout in onCreateView and,
 * once the view exists, obtains the view model, binds it as a layout variable and runs initView
 * then initClick. ARouter injection runs in onCreate before super, so injected fields are filled
 * before any view work. Login state is read through the host activity and device binding from
 * stored user info.
 */
package com.obverel.jzqyz.base

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.gardatro.comm_lib.base.CommFragment
import com.gardatro.comm_lib.base.CommViewModel
import com.obverel.jzqyz.TitleView
import com.obverel.jzqyz.cache.sp.SpUserInfo

abstract class BaseFragment<V : ViewDataBinding, VM : CommViewModel> : CommFragment() {

    lateinit var mBinding: V
        protected set
    lateinit var mViewModel: VM
        protected set

    protected abstract fun getLayoutId(): Int

    protected abstract fun getVariableId(): Int

    protected abstract fun getVM(): VM

    val mHandler: Handler = Handler(Looper.getMainLooper())


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return mBinding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewDataBindingAndVm()
        initView()
        initClick()

    }

    open fun initView() {

    }

    open fun initClick() {
    }


    /**
     * 初始化ViewDataBindingAndVm
     */
    private fun initViewDataBindingAndVm() {
        // As in the activity, getVM() only supplies the class; the provider scopes the instance to
        // this fragment, so it outlives view recreation.
        mViewModel = ViewModelProvider(this).get(getVM()::class.java)
        lifecycle.addObserver(mViewModel)
        // The owner is the view lifecycle, so layout observers end with the view they update.
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.setVariable(getVariableId(), mViewModel)
    }

    fun setTitle(titleView: TitleView, titleText: String) {
        titleView.setTitle(titleText)


    }

    fun isLogin(): Boolean {
        // Throws if the fragment is detached or its host is not a BaseActivity.
        return (activity as BaseActivity<*, *>).isLogin()
    }

    fun isBindDevice(): Boolean {
        return SpUserInfo.isBindDevice()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        /**
         * 组件依赖注入
         */
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    fun setStatus(
        view: View,
        isLightModel: Boolean
    ) {
        // Does nothing when the fragment has no activity; the transparent colour is applied
        // through the given view.
        activity?.also {
            BarUtils.setStatusBarColor(view, Color.argb(0, 0, 0, 0))
            BarUtils.setStatusBarLightMode(it, isLightModel)
        }
    }
}
