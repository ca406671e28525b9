/*
 * Validates log-in input. checkPhone rejects empty text and then text failing
 * RegexUtils.isMobileSimple, while checkPsw and checkSmsCode reject only empty text.
 */
package com.obverel.jzqyz.utils

import com.blankj.utilcode.util.RegexUtils
import com.gardatro.comm_lib.toast.ToastUtils

/**
 * Checks of the log-in form fields; a bad field shows a toast and gives false.
 */
object AppCheckEtInfo {

    fun checkPhone(phone: String): Boolean {
        // Emptiness is tested first so an empty field gets its own prompt, not the wrong-format
        // one.
        if (phone.isEmpty()) {
            ToastUtils.toast("请输入手机号")
            return false
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.toast("请输入正确的手机号")
            return false
        }
        return true
    }

    fun checkPsw(psw: String): Boolean {
        if (psw.isEmpty()) {
            ToastUtils.toast("请输入密码")
            return false
        }
        return true
    }

    fun checkSmsCode(smsCode: String): Boolean {
        if (smsCode.isEmpty()) {
            ToastUtils.toast("请输入验证码")
            return false
        }
        return true
    }
}
