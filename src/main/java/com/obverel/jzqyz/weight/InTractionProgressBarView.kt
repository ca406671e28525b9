/*
 * Draws a pill-shaped horizontal bar: a full-width background in one color, then a second rounded
 * rect from the left edge whose width is proportional to currentProgress within the min–max range.
 * The constructor takes the range and colors from XML attributes. startTraction then resets the
 * range to 0..totalTime and moves the progress up by one each second on a coroutine, redrawing
 * with postInvalidate and reporting each step on the main thread. The job is cancelled by
 * stopTraction, by a new start, and when the view is detached.
 */
package com.obverel.jzqyz.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.gardatro.comm_lib.ext.viewSize
import com.gardatro.comm_lib.utils.AdaptScreenUtils
import com.gardatro.comm_lib.utils.BigDecimalUtils
import com.gardatro.comm_lib.utils.ScreenUtils
import com.obverel.jzqyz.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal

class InTractionProgressBarView : View {

    private val defaultWidth = ScreenUtils.getScreenWidth()
    private val defaultHeight = AdaptScreenUtils.pt2Px(11f)
    private var defaultProgressBarBgColor = Color.parseColor("#9C9C9C")
    private var defaultProgressBarProgressRateColor = Color.parseColor("#72B8DC")
    private val defaultPaintStrokeWidth = 5
    private var defaultProgressBarProgressRateMin = 0f
    private var defaultProgressBarProgressRateMax = 100f

    //当前牵引进度 时间
    private var currentProgress = defaultProgressBarProgressRateMin
    private var paint: Paint? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
        if (paint == null) {
            paint = Paint()
        }
        paint?.apply {
            color = defaultProgressBarBgColor
            isAntiAlias = true
            style = Paint.Style.FILL
            isDither = true
            strokeWidth = defaultPaintStrokeWidth.toFloat()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(viewSize(defaultWidth, widthMeasureSpec), viewSize(defaultHeight, heightMeasureSpec))
    }

    /**属性  范围min~max*/
    private fun initAttrs(attrs: AttributeSet?) {
        attrs ?: return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.InTractionProgressBarAttrs)
        defaultProgressBarProgressRateMin = typedArray.getFloat(R.styleable.InTractionProgressBarAttrs_progressRateMin, 0f)
        // The max attribute defaults to 0 here, so only a positive value replaces 100; a missing
        // or non-positive max keeps 100.
        val max = typedArray.getFloat(R.styleable.InTractionProgressBarAttrs_progressRateMax, 0f)
        if (max > 0)
            defaultProgressBarProgressRateMax = max
        defaultProgressBarBgColor = typedArray.getColor(R.styleable.InTractionProgressBarAttrs_progressRateBgColor, defaultProgressBarBgColor)
        defaultProgressBarProgressRateColor = typedArray.getColor(R.styleable.InTractionProgressBarAttrs_progressRateColor, defaultProgressBarProgressRateColor)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint?.run {
            color = defaultProgressBarBgColor
            // A corner radius of half the height gives both ends a semicircular shape.
            canvas.drawRoundRect(0f, height.toFloat(), width.toFloat(), 0f, (height / 2).toFloat(), (height / 2).toFloat(), this)
            color = defaultProgressBarProgressRateColor
            // Pixels per progress unit, kept to two decimals and rounded down, e.g. width 1000
            // with range 0..60 gives 16.66, so progress 30 draws to 499.8.
            val perUnitWidth = BigDecimalUtils.div(width.toDouble(), (defaultProgressBarProgressRateMax - defaultProgressBarProgressRateMin).toDouble(), 2, BigDecimal.ROUND_DOWN)
            val mul = BigDecimalUtils.mul(perUnitWidth, currentProgress.toDouble(), 2, BigDecimal.ROUND_DOWN)
            // Clamps the fill to the view width so that progress beyond the range never draws past
            // the right edge.
            val right = if (mul > width) width.toDouble() else mul
            canvas.drawRoundRect(0f, height.toFloat(), right.toFloat(), 0f, (height / 2).toFloat(), (height / 2).toFloat(), this)
        }
    }

    //异步启动牵引器
    private var tractionJob: Job? = null
    fun startTraction(
        totalTime: Float,
        lastTime: Float,
        onStopListener: () -> Unit,
        onChangeListener: (currentProgress: Float, totalTime: Float) -> Unit
    ) {
        stopTraction()
        defaultProgressBarProgressRateMax = totalTime
        defaultProgressBarProgressRateMin = 0f
        // lastTime is the remaining time, so progress starts at the elapsed part: total 60 with 20
        // left starts at 40 and the loop below runs 20 times; 0 means a fresh start.
        currentProgress = if (lastTime == 0f) 0f else totalTime - lastTime
        tractionJob = GlobalScope.launch(context = Dispatchers.Default) {
            //子线程
            withContext(context = Dispatchers.IO) {
                (currentProgress.toInt() until defaultProgressBarProgressRateMax.toInt()).forEach {
                    // The wait comes before the increment, so the last step reports exactly the
                    // max value.
                    delay(1000)
                    currentProgress++
                    postInvalidate()
                    withContext(context = Dispatchers.Main) {
                        onChangeListener(currentProgress, defaultProgressBarProgressRateMax)
                    }
                    println("当前牵引时间-----${currentProgress}")
                }
            }
            // This is reached only when the loop finishes; cancellation interrupts delay, so a
            // stopped run never calls onStopListener.
            withContext(context = Dispatchers.Main) {
                onStopListener()
                stopTraction()
            }
        }
    }

    fun stopTraction() {
        // This only cancels the job; tractionJob keeps pointing at it, and cancelling a finished
        // job has no effect.
        tractionJob?.run {
            cancel()//结束异步
        }
    }

    /**
     * Cancels the job so that it stops posting redraws and callbacks for a view that is no longer
     * shown.
     */
    override fun onDetachedFromWindow() {
        stopTraction()
        super.onDetachedFromWindow()
    }

}
