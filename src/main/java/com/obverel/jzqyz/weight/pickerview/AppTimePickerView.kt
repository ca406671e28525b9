package com.obverel.jzqyz.weight.pickerview

import android.view.View
import android.widget.NumberPicker
import com.bigkoo.pickerview.view.BasePickerView
import java.util.Calendar
import java.util.Date

/**
 * A time picker with one wheel for each field the builder's type shows (year, month, day, hour,
 * minute, second), starting at the current time. Confirm hands the chosen time to the builder's
 * onTimeSelect; fields without a wheel keep the current time's value.
 */
class AppTimePickerView(private val builder: AppTimePickerBuilder) : BasePickerView(builder.pickerOptions) {

    private val fields = intArrayOf(
        Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
        Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND
    )
    private val ranges = arrayOf(1900..2100, 1..12, 1..31, 0..23, 0..59, 0..59)
    private val wheels = arrayOfNulls<NumberPicker>(fields.size)

    init {
        val now = Calendar.getInstance()
        for (i in fields.indices) {
            if (i >= builder.type.size || !builder.type[i]) continue
            val wheel = addWheel()
            wheel.minValue = ranges[i].first
            wheel.maxValue = ranges[i].last
            // Calendar counts months from 0, the wheel from 1.
            wheel.value = now[fields[i]] + if (fields[i] == Calendar.MONTH) 1 else 0
            wheel.setFormatter { String.format("%02d", it) }
            wheel.setOnValueChangedListener { _, _, _ -> builder.onTimeSelectChange?.invoke(selectedTime()) }
            wheels[i] = wheel
        }
    }

    private fun selectedTime(): Date {
        val c = Calendar.getInstance()
        var day = c[Calendar.DAY_OF_MONTH]
        c[Calendar.DAY_OF_MONTH] = 1
        for (i in fields.indices) {
            val wheel = wheels[i] ?: continue
            when (fields[i]) {
                Calendar.MONTH -> c[Calendar.MONTH] = wheel.value - 1
                Calendar.DAY_OF_MONTH -> day = wheel.value
                else -> c[fields[i]] = wheel.value
            }
        }
        // The day goes in last, after year and month, so that 31 in a 30-day month becomes the 30th.
        c[Calendar.DAY_OF_MONTH] = minOf(day, c.getActualMaximum(Calendar.DAY_OF_MONTH))
        return c.time
    }

    override fun returnData(v: View) {
        builder.onTimeSelect(selectedTime(), v)
    }
}
