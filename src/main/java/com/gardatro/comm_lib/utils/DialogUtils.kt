/*
 * Builds and usually shows a MaterialDialog with a title, a message and up to two buttons,
 * attached to the activity blankj reports as topmost. Each shorter overload fills in values and
 * calls the last one, which holds all the setup.
 */
package com.gardatro.comm_lib.utils

import android.graphics.Color
import android.os.Build
import android.text.method.LinkMovementMethod
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.blankj.utilcode.util.ActivityUtils

object DialogUtils {


    /**
     * 普通提醒 Dialog
     *
     * @param title
     * @param message
     * @param isOutSideCancel
     * @param isCancelable
     * @param onPos
     * @param onNeg
     */
    fun basisDialog(title: String, message: CharSequence, isOutSideCancel: Boolean, isCancelable: Boolean, onPos: (() -> Unit)? = null, onNeg: (() -> Unit)? = null) = basisDialog(title, message, "确定", "取消", isOutSideCancel, isCancelable, onPos, onNeg)

    /**
     * Always shows the dialog and passes no show or dismiss callbacks.
     */
    fun basisDialog(title: String, message: CharSequence, ok: String? = null, pass: String? = null, isOutSideCancel: Boolean, isCancelable: Boolean, onPos: (() -> Unit)? = null, onNeg: (() -> Unit)? = null) =
            basisDialog(true, title, message, ok, pass, isOutSideCancel, isCancelable, onPos, onNeg, null, null)

    /**
     * Like the overload above, but also passes show and dismiss callbacks; okButton becomes the
     * positive action.
     */
    fun basisDialog(title: String, message: CharSequence, ok: String? = null, pass: String? = null, isOutSideCancel: Boolean, isCancelable: Boolean, okButton: (() -> Unit)? = null, onNeg: (() -> Unit)? = null, onShow: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) =
            basisDialog(true, title, message, ok, pass, isOutSideCancel, isCancelable, okButton, onNeg, onShow, onDismiss)

    /**
     * 普通提醒 Dialog
     *
     * @param title
     * @param message
     * @param ok         ok text
     * @param pass       pass text
     * @param onPos      点击 ok
     * @param onNeg      点击 pass
     * @param onShowListen
     * @param onDismissListen
     * @return
     */
    fun basisDialog(isShow: Boolean, title: String, message: CharSequence, ok: String? = null, pass: String? = null, isOutSideCancel: Boolean, isCancelable: Boolean, onPos: (() -> Unit)? = null, onNeg: (() -> Unit)? = null, onShowListen: (() -> Unit)? = null, onDismissListen: (() -> Unit)? = null): MaterialDialog {
        val md = ActivityUtils.getTopActivity()
            ?.let {
                MaterialDialog(it).apply {
                    cancelOnTouchOutside(isOutSideCancel)
                    cancelable(isCancelable)
                    getActionButton(WhichButton.NEGATIVE).updateTextColor(Color.BLACK)
                    getActionButton(WhichButton.POSITIVE).updateTextColor(Color.BLACK)
                    title(text = title)
                    // LinkMovementMethod lets clickable spans, such as links in the message,
                    // respond to taps.
                    message(text = message) {
                        this.messageTextView.movementMethod = LinkMovementMethod.getInstance()
                    }
                    // A null or empty label leaves that button out, so its callback can never run.
                    if (!ok.isNullOrEmpty()) positiveButton(text = ok) { onPos?.invoke() }
                    if (!pass.isNullOrEmpty()) negativeButton(text = pass) { onNeg?.invoke() }
                    // Runs onDismissListen on every dismissal, whatever causes it.
                    setOnDismissListener { onDismissListen?.invoke() }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        setOnShowListener { onShowListen?.invoke() }
                    }
                    // With isShow false the dialog is built and returned unshown, for the caller
                    // to show later.
                    if (isShow) show()
                }
            }

        // With no top activity md is null, and this throws NullPointerException.
        return md!!
    }
}
