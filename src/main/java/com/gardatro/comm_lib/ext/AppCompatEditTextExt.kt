/*
 * Makes an eye icon switch an edit text between masked and plain password display, and swaps the
 * icon to match on each click.
 */
package com.gardatro.comm_lib.ext

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText
import com.gardatro.comm_lib.R

@JvmOverloads
fun AppCompatEditText.setPswEyeOnClick(eyeImg: ImageView, @DrawableRes res_open: Int = R.mipmap.ic_eye_open, @DrawableRes res_close: Int = R.mipmap.ic_eye_close) {
    eyeImg.setOnClickListener {
        // The check compares against the shared singleton, so any other transformation, including
        // none, counts as visible and the next click masks the text.
        if (this.transformationMethod == PasswordTransformationMethod.getInstance()) {
            this.transformationMethod = HideReturnsTransformationMethod.getInstance()
            eyeImg.setImageResource(res_open)
        } else {
            this.transformationMethod =
                PasswordTransformationMethod.getInstance()
            eyeImg.setImageResource(res_close)
        }
    }
}
