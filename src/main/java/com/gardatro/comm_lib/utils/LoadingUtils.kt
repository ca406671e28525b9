/*
 * Keeps one shared loading dialog: showLoading builds it on the top activity, or reuses it while
 * it is still showing, and then sets its text and cancel flags. The timed variants add a
 * main-thread timer that closes that same dialog. closeLoading dismisses the dialog only while its
 * activity is alive, and then drops the reference.
 */
package com.gardatro.comm_lib.utils

import android.app.Activity
import android.content.ContextWrapper
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.afollestad.materialdialogs.MaterialDialog

object LoadingUtils {
    private var loadingDialog: MaterialDialog? = null

    private const val defaultMsg = "加载中......"
    private const val defaultIsCancel = true
    /**
     * Seconds, multiplied by 1000 before posting, so 5 gives a 5000 ms timer.
     */
    private const val defaultShowTimeOut = 5//默认显示卡死超时时长


    /**
     * 更换弹窗文字
     */
    fun updateLoadingMessage(loadingText: String) {
        loadingDialog?.message(text = loadingText)
    }

    /**
     * 显示dialog,和超时关闭
     */
    fun showLoadingTimeOut() {
        showLoadingTimeOut(defaultMsg, defaultShowTimeOut)
    }

    /**
     * 显示dialog,和超时关闭
     */
    fun showLoadingTimeOut(defaultMsg: String) {
        showLoadingTimeOut(defaultMsg, defaultShowTimeOut)
    }

    /**
     * 显示dialog,和超时关闭
     */
    fun showLoadingTimeOut(timeOutNum: Int) {
        showLoadingTimeOut(defaultMsg, timeOutNum)
    }

    /**
     * 显示dialog,和超时关闭
     */
    fun showLoadingTimeOut(
        msg: String,
        timeOutNum: Int
    ) {
        // Timed dialogs ignore the back key and outside taps, so only the timer or closeLoading
        // ends them.
        showLoading(msg, false)
        // The timer closes only this dialog, not one shown later by another call.
        val dialog = loadingDialog
        Handler(Looper.getMainLooper()).postDelayed({
            // Example: showLoadingTimeOut(3), then closeLoading and showLoading at 1 s, gives a
            // new dialog, so at 3 s the check fails and that dialog stays open; a reused dialog
            // would be closed.
            if (loadingDialog == dialog) closeLoading()
        }, (timeOutNum * 1000).toLong())
    }

    /**
     * 显示dialog和按返回键取消
     */
    fun showLoading() {
        showLoading(defaultMsg, defaultIsCancel)
    }

    /**
     * 显示dialog和按返回键取消
     */
    fun showLoading(msg: String) {
        showLoading(msg, defaultIsCancel)
    }

    /**
     * 显示dialog,可以设置按返回键取消
     */
    fun showLoading(
        msg: String,
        isCancel: Boolean
    ) {
        // Reuses a dialog still showing, only updating its text and cancel flags.
        if (loadingDialog?.isShowing != true) {
            loadingDialog = MaterialDialog(ActivityUtils.getTopActivity()).show {
                title(text = "提示!")
                cancelable(false)
                cancelOnTouchOutside(false)
            }
        }
        loadingDialog?.also {
            it.message(text = msg)
            it.cancelable(isCancel)
            it.cancelOnTouchOutside(isCancel)
        }
    }

    /**
     * 关闭提示框
     */
    fun closeLoading() {
        loadingDialog?.also { dialog ->
            if (dialog.isShowing) {
                val baseContext = (dialog.context as ContextWrapper).baseContext
                if (baseContext is Activity) {
                    // Activity.isDestroyed exists only from API 17, so older devices check
                    // isFinishing alone.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (!baseContext.isFinishing && !baseContext.isDestroyed) {
                            dialog.dismiss()
                        }
                    } else {
                        if (!baseContext.isFinishing) {
                            dialog.dismiss()
                        }
                    }
                } else {
                    dialog.dismiss()
                }
            }
            // Cleared even when dismissal was skipped, so the next showLoading builds a fresh
            // dialog.
            loadingDialog = null
        }
    }
}
