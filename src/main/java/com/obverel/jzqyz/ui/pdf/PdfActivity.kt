/*
 * Screen showing the activity_pdf layout, which go() opens and a tap on its title closes; its
 * PdfModel adds nothing to BaseViewModel.
 */
package com.obverel.jzqyz.ui.pdf

import com.blankj.utilcode.util.ActivityUtils
import com.obverel.jzqyz.R
import com.obverel.jzqyz.base.BaseActivity
import com.obverel.jzqyz.databinding.ActivityPdfBinding

class PdfActivity : BaseActivity<ActivityPdfBinding, PdfModel>() {

    companion object {
        /**
         * Passing 0 for both animation resources opens the screen without transition animations.
         */
        fun go() {
            ActivityUtils.startActivity(PdfActivity::class.java, 0, 0)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pdf
    }

    override fun getVariableId(): Int = 0

    override fun getVM(): PdfModel {
        return PdfModel()
    }

    override fun initView() {
        super.initView()
        setStatus(true)
    }

    override fun initClick() {
        super.initClick()
        // Closing also passes 0 animations, matching go().
        mBinding.title.setOnClickListener { ActivityUtils.finishActivity(this@PdfActivity, 0, 0) }
    }

}
