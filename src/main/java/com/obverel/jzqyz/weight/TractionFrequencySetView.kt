/*
 * Draws a horizontal slider for a frequency from 6 to 12 per minute. It has a thumb bitmap, the
 * value printed under the bar, and minus and plus bitmaps in the bottom corners. The single value
 * tractionFrequencySetCurrentProgress can change in three ways: through setFrequency, by dragging
 * on the bar, or by tapping the minus or plus image. Every change calls postInvalidate, so onDraw
 * repaints from that value. All geometry is recomputed from width, height and padding on each call
 * through the helper functions, so nothing is cached across layouts. viewScale converts between
 * values and pixels in both directions.
 */
package com.obverel.jzqyz.weight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Region
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.gardatro.comm_lib.ext.textHeight
import com.gardatro.comm_lib.ext.textWidth
import com.gardatro.comm_lib.ext.viewSize
import com.gardatro.comm_lib.utils.BigDecimalUtils
import com.gardatro.comm_lib.utils.ScreenUtils
import com.obverel.jzqyz.R
import java.math.BigDecimal
import kotlin.math.roundToInt

class TractionFrequencySetView : View {

    /**
     * All four canvas margins share one 20dp inset, and the helpers below subtract them and the
     * padding from each edge.
     */
    private val mCavasTopMargin = SizeUtils.dp2px(20F)
    private val mCavasBottomMargin = mCavasTopMargin
    private val mCavasLeftMargin = mCavasBottomMargin
    private val mCavasRightMargin = mCavasLeftMargin

    private var defaultProgressBarBgColor = Color.parseColor("#40B1E1")
    /**
     * Inclusive value range. setFrequency, the drag clamp and the button checks all keep the
     * current value inside min..max.
     */
    private var defaultProgressBarProgressRateMax: Long = 12
    private var defaultProgressBarProgressRateMin: Long = 6
    private var defaultProgressBarProgressRateColor = Color.parseColor("#F1F1F1")

    private var progressRoundWidth = SizeUtils.dp2px(18F)
    private val progressBarHeight = SizeUtils.dp2px(12F)

    private val addSubTextMarginTop = SizeUtils.dp2px(30F)
    private val defaultAddSubWidth = SizeUtils.dp2px(35F)
    private val defaultAddSubHeight = defaultAddSubWidth
    private val defaultDirectionsTextSize = SizeUtils.sp2px(13F)
    private val defaultDirectionsTextColor = Color.parseColor("#00B3FF")

    private val dragRoundWidth = SizeUtils.dp2px(21F)
    private val dragRoundHeight = dragRoundWidth
    private val dragRoundBitMap: Bitmap =
        BitmapFactory.decodeResource(resources, R.mipmap.ic_frequency_adjustment)
    private val addBitMap: Bitmap =
        BitmapFactory.decodeResource(resources, R.mipmap.ic_time_set_add)
    private val subBitMap: Bitmap =
        BitmapFactory.decodeResource(resources, R.mipmap.ic_time_set_sub)

    private var paint = Paint()
    private lateinit var addSubPaint: Paint

    private fun mCanvasLeft() = paddingLeft + mCavasLeftMargin.toFloat()
    private fun mCanvasRight(): Float = width - paddingRight - mCavasRightMargin.toFloat()
    private fun mCanvasTop(): Float = paddingTop + mCavasTopMargin.toFloat()
    private fun mCanvasBottom(): Float = height - paddingBottom - mCavasBottomMargin.toFloat()

    /**
     * Centers the bar vertically on the thumb, since both are measured from mCanvasTop. The Int
     * halves truncate, e.g. a 63 px thumb and a 36 px bar give top + 31 - 18.
     */
    private fun progressBarBgTop(): Float {
        return mCanvasTop() + dragRoundHeight / 2 - progressBarHeight / 2
    }

    private fun progressBarBgBottom(): Float {
        return progressBarBgTop() + progressBarHeight
    }

    /**
     * The bar is inset by half a thumb on each side, so the thumb stays inside the canvas margins
     * when it is centered on the bar end at min or max.
     */
    private fun progressBarBgLeft(): Float {
        return mCanvasLeft() + dragRoundWidth / 2
    }

    private fun progressBarBgRight(): Float {
        return mCanvasRight() - dragRoundWidth / 2
    }

    /**
     * Pixels per value step, rounded down to two decimals. For example, a 600 px bar over the
     * 6-step range gives 100.00. onDraw multiplies by it and onTouchEvent divides by it.
     */
    private fun viewScale() =
        BigDecimalUtils.div(
            (progressBarBgRight() - progressBarBgLeft()).toDouble(),
            (defaultProgressBarProgressRateMax - defaultProgressBarProgressRateMin).toDouble(),
            2,
            BigDecimal.ROUND_DOWN
        )

    /**
     * The minus image fills a defaultAddSubWidth square in the bottom-left corner of the canvas
     * area. onTouchEvent grows the same rect by 20 px to make its hit area.
     */
    private fun subDstRect() = Rect(
        mCanvasLeft().toInt(),
        (mCanvasBottom() - defaultAddSubHeight).toInt(),
        (mCanvasLeft() + defaultAddSubWidth).toInt(),
        mCanvasBottom().toInt()
    )

    /**
     * The plus image mirrors the minus image in the bottom-right corner, with the same 20 px hit
     * margin.
     */
    private fun addDstRect() = Rect(
        (mCanvasRight() - defaultAddSubWidth).toInt(),
        (mCanvasBottom() - defaultAddSubHeight).toInt(),
        mCanvasRight().toInt(),
        mCanvasBottom().toInt()
    )


    /**
     * Starts at the minimum, so a new view shows an empty fill with the thumb at the left end.
     */
    private var tractionFrequencySetCurrentProgress = defaultProgressBarProgressRateMin


    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        paint.color = defaultProgressBarBgColor
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.isDither = true
        paint.strokeWidth = progressBarHeight.toFloat()
        paint.typeface = Typeface.DEFAULT

        addSubPaint = Paint()
        addSubPaint.isAntiAlias = true
        addSubPaint.style = Paint.Style.FILL
        addSubPaint.isDither = true
        addSubPaint.typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * The preferred width is the screen width. The preferred height stacks the top margin,
     * padding, thumb, gap to the text, button height and bottom margin. Both are passed through
     * viewSize together with the parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var realWidth = ScreenUtils.getScreenWidth()
        var realHeight = mCavasTopMargin + paddingTop + dragRoundHeight +
                addSubTextMarginTop + defaultAddSubHeight + paddingBottom +
                mCavasBottomMargin
        realWidth = viewSize(realWidth, widthMeasureSpec)
        realHeight = viewSize(realHeight, heightMeasureSpec)
        setMeasuredDimension(realWidth, realHeight)
    }

    /*设置频率*/
    fun setFrequency(num: Long) {
        // The range min until max + 1 accepts min..max inclusive. Any other value is ignored, with
        // no change and no redraw.
        if (num !in defaultProgressBarProgressRateMin until defaultProgressBarProgressRateMax + 1) return
        tractionFrequencySetCurrentProgress = num
        postInvalidate()
    }

    fun getFrequency(): Long = tractionFrequencySetCurrentProgress

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return

        paint.color = defaultProgressBarBgColor
        paint.strokeWidth = progressBarHeight.toFloat()
        // Draw order matters: the background track comes first, then the filled part over it, then
        // the thumb and the text, so each later layer sits on top.
        canvas.drawRoundRect(
            progressBarBgLeft(),
            progressBarBgTop(),
            progressBarBgRight(),
            progressBarBgBottom(),
            (height / 2).toFloat(),
            (height / 2).toFloat(),
            paint
        )

        paint.color = defaultProgressBarProgressRateColor
        paint.strokeWidth = progressBarHeight.toFloat()
        // Filled length in pixels. For example, value 9 with scale 100.00 gives (9 - 6) * 100 =
        // 300.00.
        val progressX = BigDecimalUtils.mul(
            viewScale(), (tractionFrequencySetCurrentProgress - defaultProgressBarProgressRateMin).toDouble(), 2, BigDecimal.ROUND_DOWN
        )

        // This equals progressBarBgLeft() + progressX. The clamp keeps the fill and the thumb from
        // going past the view's right edge.
        var endProgress = mCanvasLeft() + dragRoundWidth / 2 + progressX
        if (endProgress > width) {
            endProgress = width.toDouble()
        }
        canvas.drawRoundRect(
            progressBarBgLeft(),
            progressBarBgTop(),
            endProgress.toFloat(),
            progressBarBgBottom(),
            (height / 2).toFloat(),
            (height / 2).toFloat(),
            paint
        )

        val srcRect = Rect(0, 0, dragRoundBitMap.width, dragRoundBitMap.height)
        // The thumb is a dragRoundWidth square centered horizontally on the fill end and aligned
        // to mCanvasTop. The bar's vertical center was derived from that same edge.
        val dstRect = Rect(
            (endProgress - (dragRoundWidth / 2)).toInt(),
            mCanvasTop().toInt(),
            (endProgress - (dragRoundWidth / 2) + dragRoundWidth).toInt(),
            (mCanvasTop() + dragRoundHeight).roundToInt()
        )
        canvas.drawBitmap(dragRoundBitMap, srcRect, dstRect, paint)
        paint.textSize = defaultDirectionsTextSize.toFloat()
        paint.color = defaultDirectionsTextColor

        // The label is the integer value followed by the per-minute unit, e.g. "9次/分钟".
        val progressStr = tractionFrequencySetCurrentProgress.toInt().toString() + "次/分钟"
        val textWidth = textWidth(paint, progressStr)
        val textHeight = textHeight(paint, progressStr)
        // Centered horizontally in the view. The y value is a baseline placed textHeight below the
        // gap under the bar.
        canvas.drawText(
            progressStr,
            (width / 2 - textWidth / 2).toFloat(),
            progressBarBgBottom() + addSubTextMarginTop + textHeight,
            paint
        )

        // addSubPaint is a non-null lateinit assigned in the constructor, so this block runs on
        // every draw.
        addSubPaint?.let {
            canvas.drawBitmap(
                subBitMap,
                Rect(0, 0, subBitMap.width, subBitMap.height),
                subDstRect(),
                addSubPaint
            )
            canvas.drawBitmap(
                addBitMap,
                Rect(0, 0, addBitMap.width, addBitMap.height),
                addDstRect(),
                addSubPaint
            )
        }

    }

    /**
     * Every event is consumed by returning true. The action depends on which hit region holds the
     * touch, tested in order: bar first, then minus, then plus.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            // The bar's hit area is widened by 20 px above and below, but not past its left or
            // right ends.
            val region_seekbar = Region()
            region_seekbar.set(
                progressBarBgLeft().toInt(),
                (progressBarBgTop() - 20).toInt(),
                progressBarBgRight().toInt(),
                (progressBarBgBottom() + 20).toInt()
            )

            val region_add = Region()
            region_add.set(
                addDstRect().left - 20,
                addDstRect().top - 20,
                addDstRect().right + 20,
                addDstRect().bottom + 20
            )

            val region_sub = Region()
            region_sub.set(
                subDstRect().left - 20,
                subDstRect().top - 20,
                subDstRect().right + 20,
                subDstRect().bottom + 20
            )
            // Inside any region the parent is asked not to intercept, so a scrolling container
            // does not take over the gesture. Outside all regions that request is lifted.
            if (region_seekbar.contains(event.x.toInt(), event.y.toInt())) {
                parent.requestDisallowInterceptTouchEvent(true)
                when (event.action) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_MOVE -> {
                        // Maps x to the nearest step. The offset is divided by the scale to two
                        // decimals, rounded half up, then min is added. For example, offset 250
                        // with scale 100.00 gives 2.50, which rounds to 3, so the value is 9. The
                        // result is then clamped into min..max.
                        tractionFrequencySetCurrentProgress =
                            BigDecimalUtils.div(
                                (event.x - progressBarBgLeft()).toDouble(),
                                viewScale(),
                                2,
                                BigDecimal.ROUND_DOWN
                            ).toBigDecimal()
                                .setScale(0, BigDecimal.ROUND_HALF_UP)
                                .toLong() +
                                    defaultProgressBarProgressRateMin

                        if (tractionFrequencySetCurrentProgress < defaultProgressBarProgressRateMin) {
                            tractionFrequencySetCurrentProgress =
                                defaultProgressBarProgressRateMin
                        }

                        if (tractionFrequencySetCurrentProgress > defaultProgressBarProgressRateMax) {
                            tractionFrequencySetCurrentProgress =
                                defaultProgressBarProgressRateMax
                        }
                        postInvalidate()
                    }
                }

            } else if (region_sub.contains(event.x.toInt(), event.y.toInt())) {
                parent.requestDisallowInterceptTouchEvent(true)
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Only ACTION_DOWN steps the value, so one tap moves it by exactly 1 and
                        // holding does not repeat. At min the tap does nothing.
                        if (tractionFrequencySetCurrentProgress != defaultProgressBarProgressRateMin) {
                            tractionFrequencySetCurrentProgress -= 1
                            postInvalidate()
                        }
                    }
                }
            } else if (region_add.contains(event.x.toInt(), event.y.toInt())) {
                parent.requestDisallowInterceptTouchEvent(true)
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Same rule as minus, but the value goes up by 1 and stops at max.
                        if (tractionFrequencySetCurrentProgress != defaultProgressBarProgressRateMax) {
                            tractionFrequencySetCurrentProgress += 1
                            postInvalidate()
                        }
                    }
                }
            } else {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

}
