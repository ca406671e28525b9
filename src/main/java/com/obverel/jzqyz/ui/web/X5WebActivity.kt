package com.obverel.jzqyz.ui.web

import android.graphics.Color
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.gardatro.comm_lib.base.CommActivity
import com.obverel.jzqyz.R
import com.obverel.jzqyz.databinding.ActivityWebX5Binding
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * Shows a web page (user agreement, privacy policy, about) in the X5 WebView; the title bar takes
 * the page's title and its left button closes the screen.
 */
class X5WebActivity : CommActivity() {

    companion object {
        private const val URL = "url"

        fun go(url: String) {
            ActivityUtils.startActivity(bundleOf(URL to url), X5WebActivity::class.java)
        }
    }

    lateinit var mBinding: ActivityWebX5Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_web_x5)
        // The fake status bar view becomes fully transparent. Light mode turns the system icons
        // dark.
        BarUtils.setStatusBarColor(mBinding.barStatusImageViewFragmentFakeStatusBar, Color.argb(0, 0, 0, 0))
        BarUtils.setStatusBarLightMode(this, true)
        mBinding.title.setLeftListener { finish() }
        with(mBinding.tencentWeb) {
            settings.setJavaScriptEnabled(true)
            // DOM storage is on for pages that use localStorage or sessionStorage.
            settings.setDomStorageEnabled(true)
            // Links open in this view, not in an outside browser.
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    // Every title the page reports replaces the bar text, including null.
                    mBinding.title.setTitle(title)
                }
            }
            loadUrl(intent.getStringExtra(URL))
        }
    }

    override fun onDestroy() {
        mBinding.tencentWeb.destroy()
        super.onDestroy()
    }
}
