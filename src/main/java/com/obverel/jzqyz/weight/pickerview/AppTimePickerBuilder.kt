package com.obverel.jzqyz.weight.pickerview

import android.content.Context
import android.view.View
import com.bigkoo.pickerview.configure.PickerOptions
import java.util.Date

/**
 * Collects the settings of a time picker; build() makes the picker. onTimeSelect gets the chosen
 * time and the confirm button.
 */
class AppTimePickerBuilder(context: Context, val onTimeSelect: (Date?, View?) -> Unit) {

    val pickerOptions = PickerOptions(context)

    // 年、月、日、时、分、秒 各列是否显示
    var type = booleanArrayOf(true, true, true, false, false, false)
        private set

    var onTimeSelectChange: ((Date?) -> Unit)? = null
        private set

    fun setTimeSelectChangeListener(listener: (Date?) -> Unit) = apply { onTimeSelectChange = listener }

    fun setType(type: BooleanArray) = apply { this.type = type }

    // 此选择器总以对话框显示
    fun isDialog(isDialog: Boolean) = this

    fun addOnCancelClickListener(listener: View.OnClickListener) = apply { pickerOptions.cancelListener = listener }

    fun setCancelText(text: String) = apply { pickerOptions.textContentCancel = text }

    // 标题栏字号 (sp)
    fun setSubCalSize(size: Int) = apply { pickerOptions.textSizeSubmitCancel = size }

    fun setTitleText(text: String) = apply { pickerOptions.textContentTitle = text }

    fun setSubmitText(text: String) = apply { pickerOptions.textContentConfirm = text }

    // NumberPicker always shows three rows, with no line spacing, fading or centre label of its
    // own to set, so the next four settings leave the wheels as they are.
    fun setItemVisibleCount(count: Int) = this

    fun setLineSpacingMultiplier(multiplier: Float) = this

    fun isAlphaGradient(isAlphaGradient: Boolean) = this

    fun isCenterLabel(isCenterLabel: Boolean) = this

    fun setOutSideCancelable(cancelable: Boolean) = apply { pickerOptions.cancelable = cancelable }

    fun build() = AppTimePickerView(this)
}
