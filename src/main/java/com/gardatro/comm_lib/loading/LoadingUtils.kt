package com.gardatro.comm_lib.loading

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LoadingUtils {
    private var loadingDialog: MaterialDialog? = null
    private var loadingJob: Job? = null
    private var timeOutTime = 5
    private var timeOutLoadingStr = "loading......"
    /**
     * 显示loading,超时后自动关闭,不可手动取消
     * @param  msg:String  显示文字
     * @param  time:Int    超时时间  单位秒

     */
    @JvmOverloads
    fun showLoadingTimeOut(msg: String = timeOutLoadingStr, time: Int = timeOutTime) {
        showLoadingAllPar(msg, false, false)
        // After time seconds the dialog closes itself; time 5 gives a 5000 ms delay. A zero or
        // negative time closes it on the next dispatch.
        loadingJob = GlobalScope.launch {//构建一个协程
            withContext(Dispatchers.IO) {//当前子线程
                delay(time * 1000L)//协程delay,不会阻塞线程
            }
            withContext(Dispatchers.Main) {
                closeLoading()
            }
            cancel()
        }

    }

    /**
     * 显示loading无超时问题，可手动取消
     */
    fun showLoading() = showLoadingAllPar(timeOutLoadingStr, true, true)


    fun showLoadingNoCancel() = showLoadingAllPar(timeOutLoadingStr, false, false)

    /**
     * 显示loading无超时问题
     * @param  msg:String  显示文字
     * @param  isCancelOnTouchOutside:Boolean  点击外部是否可取消
     * @param  isCancelable:Boolean   点击返回是否可取消

     */
    private fun showLoadingAllPar(msg: String, isCancelOnTouchOutside: Boolean, isCancelable: Boolean) {
        loadingJob?.cancel()
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
        // Any previous dialog is dismissed first, with its timeout cancelled, so at most one loading
        // dialog is held; a new timeout job is assigned only after this call.
        loadingDialog = MaterialDialog(ActivityUtils.getTopActivity()).show {

            title(text = "提示!")
            message(text = msg)
            cancelOnTouchOutside(isCancelOnTouchOutside)
            cancelable(isCancelable)
            view.keepScreenOn = true
            // Dismissing by back press, outside touch or closeLoading cancels the pending timeout,
            // so a stale job cannot close a newer dialog. The listener runs later, so a dialog
            // replaced meanwhile leaves the newer dialog's timeout alone.
            setOnDismissListener {
                if (loadingDialog == null || loadingDialog == it) loadingJob?.cancel()
            }
        }
    }

    fun closeLoading() {
        // The close runs on the main thread 100 ms later, so it may be called from any thread; it
        // closes only the dialog held now, not one shown within that window.
        val dialog = loadingDialog
        Handler(Looper.getMainLooper()).postDelayed({
            if (loadingDialog != null && loadingDialog == dialog) {
                loadingDialog?.view?.keepScreenOn = false
                // An already dismissed dialog keeps its reference here, so a later show call
                // dismisses it again before replacing it.
                if (loadingDialog?.isShowing == false) {
                    return@postDelayed
                }

                //宿主Activity正在结束或已销毁时不再dismiss
                val baseContext: Context = (loadingDialog?.context as ContextWrapper).baseContext
                // The reference is cleared even when the host Activity is finishing and dismiss is
                // skipped.
                if (baseContext is Activity) {
                    if (!baseContext.isFinishing && !baseContext.isDestroyed) {
                        loadingDialog?.dismiss()
                    }
                } else {
                    loadingDialog?.dismiss()
                }
                loadingDialog = null
            }
        }, 100)
    }

    /**
     * 更新Loading对话框的文字内容
     */
    fun updateLoadingMessage(loadingText: String) {
        // Does nothing when no dialog is showing.
        loadingDialog?.message(text = loadingText)
    }


}
