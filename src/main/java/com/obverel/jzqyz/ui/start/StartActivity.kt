/*
 * Launch screen that opens MainActivity as soon as its view is initialised and then closes itself;
 * its other overrides supply the layout, view model and binding variable.
 */
package com.obverel.jzqyz.ui.start

import com.obverel.jzqyz.BR
import com.obverel.jzqyz.R
import com.obverel.jzqyz.base.BaseActivity
import com.obverel.jzqyz.databinding.ActivityStartBinding
import com.obverel.jzqyz.main.MainActivity

class StartActivity : BaseActivity<ActivityStartBinding, StartViewModel>() {

    override fun getVM(): StartViewModel {
        return StartViewModel()
    }

    override fun initView() {
        startActivity(MainActivity::class.java)
        // Finishing here keeps Back from MainActivity from returning to this screen.
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }

    override fun getVariableId(): Int {
        // Data binding variable id returned to the base class.
        return BR.startViewModel
    }
}
