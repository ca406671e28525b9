package com.obverel.jzqyz.ui.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.ActivityUtils
import com.gardatro.comm_lib.base.CommActivity
import com.obverel.jzqyz.R
import com.obverel.jzqyz.databinding.ActivityPdfBinding

/**
 * Shows a page in the system WebView, on the pdf screen's layout; used for the user manual, whose
 * URL is the pdf viewer in the assets with the remote pdf as its file parameter.
 */
class WebActivity : CommActivity() {

    companion object {
        /**
         * Extra key shared by go and onCreate. Starting this screen without it makes the !! in
         * onCreate throw.
         */
        private const val URL = "url"

        fun go(url: String) {
            ActivityUtils.startActivity(bundleOf(URL to url), WebActivity::class.java)
        }
    }

    lateinit var mBinding: ActivityPdfBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_pdf)
        mBinding.title.setLeftListener { finish() }
        with(mBinding.webView) {
            // The viewer is a script page under file:///android_asset that fetches the pdf from
            // the server, so it needs scripts and access from file pages.
            settings.javaScriptEnabled = true
            settings.allowFileAccess = true
            settings.allowFileAccessFromFileURLs = true
            settings.allowUniversalAccessFromFileURLs = true
            // A plain WebViewClient keeps links in this view instead of handing them to a browser.
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra(URL)!!)
        }
    }

    override fun onDestroy() {
        // Frees the WebView before the activity finishes tearing down.
        mBinding.webView.destroy()
        super.onDestroy()
    }
}
