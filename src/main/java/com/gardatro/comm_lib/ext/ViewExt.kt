/*
 * Helpers for custom views: text bounds sizes, a size picked from a measure spec, filling a region
 * rectangle by rectangle, a baseline that centres text vertically in a box, and the angle of a
 * touch around the view centre.
 */
package com.gardatro.comm_lib.ext

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.RegionIterator
import android.view.View
import android.view.View.MeasureSpec
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan

fun View.textWidth(paint: Paint, text: String): Int {
    val tmpRect = Rect()
    paint.getTextBounds(text, 0, text.length, tmpRect)
    return tmpRect.width()
}

fun View.textHeight(paint: Paint, text: String): Int {
    val tmpRect = Rect()
    paint.getTextBounds(text, 0, text.length, tmpRect)
    return tmpRect.height()
}

/**
 * Only EXACTLY uses the spec size; AT_MOST and UNSPECIFIED both return defaultSize, even when it
 * exceeds the AT_MOST limit.
 */
fun View.viewSize(defaultSize: Int, measureSpec: Int): Int {
    var viewSize: Int = defaultSize
    val mode = MeasureSpec.getMode(measureSpec)
    val size = MeasureSpec.getSize(measureSpec)
    when (mode) {
        MeasureSpec.UNSPECIFIED -> viewSize = defaultSize
        MeasureSpec.AT_MOST -> viewSize = defaultSize
        MeasureSpec.EXACTLY -> viewSize = size
    }
    return viewSize
}


fun View.drawRegion(canvas: Canvas, region: Region, paint: Paint) {
    val regionIterator = RegionIterator(region)
    val rect = Rect()
    while (regionIterator.next(rect)) {
        canvas.drawRect(rect, paint)
    }
}


fun View.textBaseLine(paint: Paint, textRectF: RectF): Float {
    val fontMetrics = paint.fontMetrics
    val distance =
        (fontMetrics.bottom - fontMetrics.top).div(2) - fontMetrics.bottom
    return textRectF.centerY() + distance
}

/**
 * Degrees are counted from the positive x axis toward positive y, which is downward on screen, so
 * a point directly below the centre gives 90.
 */
fun View.calcAngle(touchX: Float, touchY: Float): Float {
    val xR = touchX - width / 2
    val yR = touchY - height / 2

    //计算弧度
    val radian = if (xR != 0f) {
        val tmpR = atan(abs(yR / xR).toDouble())
        // Example: xR -10 and yR -10 give tmpR = PI/4, so the result is PI + PI/4, which is 225
        // degrees.
        if (xR > 0) {
            //x正半轴
            if (yR >= 0) {
                //y正半轴
                tmpR
            } else {
                //y负半轴
                2 * PI - tmpR
            }
        } else {
            //x负半轴
            if (yR >= 0) {
                //y正半轴
                PI - tmpR
            } else {
                //y负半轴
                PI + tmpR
            }
        }
    } else {
        // The x=0 branch yields 90 or 270, as other points fall in [0, 360); the exact centre
        // gives 270.
        if (yR > 0) {
            PI / 2
        } else {
            3 * PI / 2
        }
    }
    //弧度转角度
    return (180 * radian / PI).toFloat()
}
