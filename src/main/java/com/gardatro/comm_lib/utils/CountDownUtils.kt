/*
 * Runs a once-a-second countdown on a text view: it disables the view and shows the seconds left,
 * then re-enables it with the send text when zero is reached. Handler() binds to the calling
 * thread's looper, so the countdown must start on a thread that has one.
 */
package com.gardatro.comm_lib.utils

import android.os.Handler
import android.widget.TextView

object CountDownUtils {


    /**
     * The length in seconds of the latest countdown started; each countdown counts down its own
     * copy.
     */
    var mCountNum: Long = 0

    /**
     * 验证码的倒计时
     */
    fun smsCountDown(editText: TextView) {
        smsCountDown(editText, 60)
    }

    fun smsCountDown(editText: TextView, second: Long): Boolean {
        mCountNum = second


        //发送短息验证倒计时*/
        val handler = Handler()
        return handler.postDelayed(object : Runnable {
            var mCountNum = second

            override fun run() {
                editText.text = "剩余" + mCountNum + "秒"
                editText.isEnabled = false
                // With second = 3 the view shows 3, 2, 1 a second apart, and at about 3 s it
                // briefly sets 0 and at once switches to the send text.
                if (mCountNum > 0) {
                    handler.postDelayed(this, 1000)
                } else {
                    editText.text = "发送验证码"
                    editText.isEnabled = true
                    mCountNum = 60
                    handler.removeCallbacks(this)
                }
                mCountNum--
            }
        }, 0)
    }


}
