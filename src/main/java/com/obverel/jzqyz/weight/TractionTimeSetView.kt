/*
 * Draws a horizontal scale from 5 to 30 in steps of 5, with a draggable pill marking the current
 * value and minus and plus icons below it, and lets touch change that value. All geometry is
 * recomputed from the current width, height and padding on each call, so the helper functions only
 * give sensible results after layout. onDraw places labels, ticks and the pill from
 * tractionTimeCurrentProgress. onTouchEvent maps touch positions back to that same value through
 * the shared pixels-per-unit ratio, and then the view is redrawn. Touches in the pill strip or in
 * either icon area stop the parent from intercepting the gesture; touches elsewhere release it.
 */
package com.obverel.jzqyz.weight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Region
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.gardatro.comm_lib.ext.textHeight
import com.gardatro.comm_lib.ext.textWidth
import com.gardatro.comm_lib.ext.viewSize
import com.gardatro.comm_lib.utils.BigDecimalUtils
import com.obverel.jzqyz.R
import java.math.BigDecimal

/**
 * 牵引时间及范围设置
 */
class TractionTimeSetView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    //初始布局的上下左右外边距
    private val mCavasTopMargin = SizeUtils.dp2px(20f)
    /**
     * All four margins share the 20dp top value through this chain; they inset the content area
     * inside the padding.
     */
    private val mCavasBottomMargin = mCavasTopMargin
    private val mCavasLeftMargin = mCavasBottomMargin
    private val mCavasRightMargin = mCavasLeftMargin

    //默认进度条最大值、最小值、刻度间距、刻度间隔数
    private var defaultProgressBarProgressRateMax: Long = 30L
    private var defaultProgressBarProgressRateMin: Long = 5L
    private var defaultProgressBarIntervalSize = 5
    /**
     * Number of intervals between labels: (30 - 5) / 5 = 5, so onDraw's 0..5 loop draws six
     * labels, 5 through 30; integer division drops any remainder if the range is not a multiple of
     * the step.
     */
    private var defaultProgressBarIntervalNum: Long =
        (defaultProgressBarProgressRateMax - defaultProgressBarProgressRateMin) / defaultProgressBarIntervalSize

    //刻度颜色、线宽、长刻度线高度、短刻度线高度、选中/未选中的刻度文字大小及颜色
    private val longScaleLineColor = Color.parseColor("#00B3FF")
    private val longScaleLineWidth = SizeUtils.dp2px(3f)
    private val longScaleLineHeight = SizeUtils.dp2px(19f)
    private val shortScaleLineHeight = SizeUtils.dp2px(10f)
    private val shortScaleLineWidth = SizeUtils.dp2px(1.5f)
    private val shortScaleLineColor = Color.parseColor("#7BD7FE")
    private val unselectedScaleTextSize = SizeUtils.sp2px(15f)
    private val unselectedScaleTextColor = Color.parseColor("#717070")
    private val selectedScaleTextSize = SizeUtils.sp2px(25f)
    private val selectedScaleTextColor = Color.parseColor("#00B3FF")
    //刻度线与刻度值间的距离
    private val scaleLineMarginTop = SizeUtils.dp2px(10f)

    /**
     * Side of the square minus and plus icons, used for both width and height; their touch areas
     * are twice this in each direction.
     */
    private val defaultAddSubWidth = SizeUtils.dp2px(35f)
    private val defaultAddSubHeight = defaultAddSubWidth
    /**
     * Gap between the drag strip and the icon row, used only when measuring the desired height.
     */
    private val addSubTextMarginTop = SizeUtils.dp2px(30f)
    //拖动条默认的宽度、高度、背景色
    private var dragBarWidth = SizeUtils.dp2px(9f)
    /**
     * dragBarHeight also sets how far the tick lines sit below the selected label, since the pill
     * and the lines share a bottom edge.
     */
    private var dragBarHeight = SizeUtils.dp2px(41f)
    /**
     * Only the starting fill color; onDraw sets a gradient shader on this paint every frame.
     */
    private var dragBarBgColor = Color.parseColor("#3F90FB")

    /**
     * Both icons are decoded once in init and scaled into 35dp squares on every draw.
     */
    private val addBitMap: Bitmap
    private val subBitMap: Bitmap

    var tractionTimeCurrentProgress = defaultProgressBarProgressRateMin //滑块当前值
        set(value) {
            // Any value at or below 5 is raised to 5, but there is no upper cap here, so the
            // maximum is enforced by the touch code; every assignment schedules a redraw.
            field = if (value <= 5L) 5L else value
            postInvalidate()
        }

    private var unselectedScaleTextPaint = Paint()
    //选中时高亮画笔
    private lateinit var selectedScaleTextPaint: Paint
    //长刻度线画笔
    private lateinit var longScaleLinePaint: Paint
    //短刻度线画笔
    private lateinit var shortScaleLinePaint: Paint
    //可拖动背景条画笔
    private lateinit var dragBarPaint: Paint

    private lateinit var addSubPaint: Paint

    private lateinit var addSubBgPaint: Paint

    /**
     * Decodes the icons and configures every paint once; addSubPaint is only passed to drawBitmap
     * in this view.
     */
    init {
        val res = context.resources

        subBitMap  = BitmapFactory.decodeResource(res, R.mipmap.ic_time_set_sub)
        addBitMap  = BitmapFactory.decodeResource(res, R.mipmap.ic_time_set_add)

        // set paint
        unselectedScaleTextPaint.color = unselectedScaleTextColor
        unselectedScaleTextPaint.textSize = unselectedScaleTextSize.toFloat()
        unselectedScaleTextPaint.typeface = Typeface.DEFAULT
        unselectedScaleTextPaint.isAntiAlias = true
        unselectedScaleTextPaint.style = Paint.Style.FILL
        unselectedScaleTextPaint.isDither = true

        // setPaint
        selectedScaleTextPaint = Paint()
        selectedScaleTextPaint.color = selectedScaleTextColor
        selectedScaleTextPaint.textSize = selectedScaleTextSize.toFloat()
        selectedScaleTextPaint.typeface = Typeface.DEFAULT_BOLD
        selectedScaleTextPaint.isAntiAlias = true
        selectedScaleTextPaint.style = Paint.Style.FILL
        selectedScaleTextPaint.isDither = true

        longScaleLinePaint = Paint()
        longScaleLinePaint.color = longScaleLineColor
        longScaleLinePaint.strokeWidth = longScaleLineWidth.toFloat()
        longScaleLinePaint.typeface = Typeface.DEFAULT
        longScaleLinePaint.isAntiAlias = true
        longScaleLinePaint.style = Paint.Style.FILL
        longScaleLinePaint.isDither = true

        shortScaleLinePaint = Paint()
        shortScaleLinePaint.color = shortScaleLineColor
        shortScaleLinePaint.strokeWidth = shortScaleLineWidth.toFloat()
        shortScaleLinePaint.typeface = Typeface.DEFAULT
        shortScaleLinePaint.isAntiAlias = true
        shortScaleLinePaint.style = Paint.Style.FILL
        shortScaleLinePaint.isDither = true

        addSubPaint = Paint()
        addSubPaint.strokeWidth = 10f
        addSubPaint.typeface = Typeface.DEFAULT_BOLD
        addSubPaint.isAntiAlias = true
        addSubPaint.style = Paint.Style.FILL
        addSubPaint.isDither = true
        addSubPaint.textAlign = Paint.Align.CENTER

        addSubBgPaint = Paint()
        addSubBgPaint.isAntiAlias = true
        addSubBgPaint.style = Paint.Style.FILL
        addSubBgPaint.isDither = true

        dragBarPaint = Paint()
        dragBarPaint.isAntiAlias = true
        dragBarPaint.style = Paint.Style.FILL
        dragBarPaint.isDither = true

        dragBarPaint.color = dragBarBgColor
    }

    /**
     * Content edges are the view bounds minus padding minus the 20dp margin; they read width and
     * height, so before layout the right and bottom edges are negative.
     */
    private fun mCanvasLeft(): Float {
        return (paddingLeft + mCavasLeftMargin).toFloat()
    }

    private fun mCanvasRight(): Float {
        return (width - paddingRight - mCavasRightMargin).toFloat()
    }

    private fun mCanvasTop(): Float {
        return (paddingTop + mCavasTopMargin).toFloat()
    }

    private fun mCanvasBottom(): Float {
        return (height - paddingBottom - mCavasBottomMargin).toFloat()
    }

    /**
     * 未选中的刻度文字高度
     */
    private fun unselectedScaleTextHeight() = textHeight(unselectedScaleTextPaint, "30")

    /**
     * The width of "30" in the larger bold paint is treated as the widest label, and half of it is
     * the inset from the content edges to the first and last tick centers.
     */
    private fun selectedScaleTextHeight() = textHeight(selectedScaleTextPaint, "30")
    private fun maxSelectedScaleTextWidth() = textWidth(selectedScaleTextPaint, "30")

    /**
     * The tick bottom is content top + selected label height + gap + drag bar height, so the label
     * row, gap and drag strip stack downward; the long line rises 19dp from that bottom.
     */
    private fun longScaleLineTop() = mCanvasTop() + selectedScaleTextHeight() + scaleLineMarginTop + dragBarHeight - longScaleLineHeight
    private fun longScaleLineBottom() = longScaleLineTop() + longScaleLineHeight

    /**
     * Short lines share the long lines' bottom and are 9dp shorter.
     */
    private fun shortScaleLineTop() = longScaleLineTop() + (longScaleLineHeight - shortScaleLineHeight)
    private fun shortScaleLineBottom() = longScaleLineBottom()

    /**
     * 获取数据值与画布坐标系坐标点的比值，进而获取拖动块从数据值转换对应坐标系上的坐标点
     */
    private fun dataAndCoordinatesRatio() = BigDecimalUtils.div(
        (mCanvasRight() - mCanvasLeft() - maxSelectedScaleTextWidth()).toDouble(),
        (defaultProgressBarProgressRateMax - defaultProgressBarProgressRateMin).toDouble(),
        2,
        BigDecimal.ROUND_DOWN
    )

    /**
     * Pixel offset of the current value from the first tick center, computed as ratio × (value −
     * 5) and truncated to two decimals; the ratio is (track width − widest label) / 25, e.g. (600
     * − 60) / 25 = 21.6, so value 15 gives 216.0.
     */
    private fun dataToCoordinates(): Double {
        return BigDecimalUtils.mul(dataAndCoordinatesRatio(), (tractionTimeCurrentProgress - defaultProgressBarProgressRateMin).toDouble(), 2, BigDecimal.ROUND_DOWN)
    }

    /**
     * Inverse of dataToCoordinates: x is measured from the first tick center, so 216 / 21.6 = 10
     * units above the minimum; x left of that tick gives a negative result.
     */
    private fun coordinatesToData(xValues: Double): Double {
        return BigDecimalUtils.div(xValues, dataAndCoordinatesRatio(), 2, BigDecimal.ROUND_DOWN)
    }

    /**
     * The drag band spans the whole content width, a little past the first and last tick centers.
     */
    private fun dragBarActivityLeft(): Float {
        return mCanvasLeft()
    }

    private fun dragBarActivityRight(): Float {
        return mCanvasRight()
    }

    /**
     * The drag band is exactly the pill's height and ends at the tick bottom, the same strip the
     * pill is drawn in.
     */
    private fun dragBarActivityTop(): Float {
        return longScaleLineBottom() - dragBarHeight
    }

    private fun dragBarActivityBottom(): Float {
        return dragBarActivityTop() + dragBarHeight
    }

    /**
     * The minus touch area is 2 × 35dp wide, centered on the first tick center, so it is larger
     * than the 35dp icon drawn at the content's left edge.
     */
    private fun subTouchRangeLeft(): Float {
        return mCanvasLeft() + maxSelectedScaleTextWidth() / 2 - defaultAddSubWidth
    }

    private fun subTouchRangeRight(): Float{
        return subTouchRangeLeft() + defaultAddSubWidth*2
    }
    private fun subTouchRangeTop(): Float{
        // The top sits two icon heights above the content bottom, doubling the icon's drawn
        // height.
        return mCanvasBottom() - defaultAddSubHeight-defaultAddSubHeight
    }
    private fun subTouchRangeBottom(): Float{
        return subTouchRangeTop() + defaultAddSubHeight *2
    }

    /**
     * Mirror of the minus area, centered on the last tick center above the plus icon.
     */
    private fun addTouchRangeLeft(): Float {
        return mCanvasRight() - maxSelectedScaleTextWidth() / 2 - defaultAddSubWidth
    }

    private fun addTouchRangeRight(): Float{
        return addTouchRangeLeft() + defaultAddSubWidth*2
    }

    /**
     * The plus area shares the minus area's vertical range.
     */
    private fun addTouchRangeTop(): Float{
        return  subTouchRangeTop()
    }
    private fun addTouchRangeBottom(): Float{
        return subTouchRangeBottom()
    }



    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The desired height stacks, from top to bottom: padding, top margin, selected label, gap,
        // drag bar, gap, icon, bottom margin and padding. Any change to these sizes must keep onDraw and the
        // touch regions consistent with this order.
        val height = paddingTop + mCavasTopMargin + selectedScaleTextHeight() + scaleLineMarginTop + dragBarHeight + addSubTextMarginTop + defaultAddSubWidth + mCavasBottomMargin + paddingBottom
        val measuredHeight = viewSize(height, heightMeasureSpec)
        setMeasuredDimension(viewSize(width, widthMeasureSpec), measuredHeight)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The canvas is nullable in this signature, so drawing stops when none is given.
        if (canvas == null) return

        // draw scale value and scale line
        for (i in 0..defaultProgressBarIntervalNum) {
            // scale value
            val scaleValue = defaultProgressBarProgressRateMin + i * defaultProgressBarIntervalSize
            // Spacing between tick centers, e.g. (600 − 60) / 5 = 108 px; it matches five units of
            // the drag ratio.
            val baseScaleValuesWidth = (mCanvasRight() - mCanvasLeft() - maxSelectedScaleTextWidth()) / defaultProgressBarIntervalNum
            val currentScaleValueWidth = textWidth(selectedScaleTextPaint, scaleValue.toString())

            // Left edge of the label so that its center falls on the tick center at left + spacing
            // × i + half the widest label.
            val scaleValueX = mCanvasLeft() + baseScaleValuesWidth * i + maxSelectedScaleTextWidth() / 2 - currentScaleValueWidth / 2
            // Baseline of the highlighted label, one selected text height below the content top.
            val scaleValueY = mCanvasTop() + selectedScaleTextHeight()

            if (selectedScaleTextPaint != null) {
                // 绘制时，当值等于当前选中时则进行高亮显示
                if (tractionTimeCurrentProgress == scaleValue) {
                    canvas.drawText(scaleValue.toString(), scaleValueX, scaleValueY, selectedScaleTextPaint)
                }
            }
            // Unselected labels are re-centered using their own smaller width; the two gap terms
            // cancel, so their baseline is 22dp below the selected row and 10dp above the long
            // tick's top.
            if (unselectedScaleTextPaint != null && tractionTimeCurrentProgress != scaleValue) {
                canvas.drawText(
                    scaleValue.toString(),
                    scaleValueX + currentScaleValueWidth / 2 - textWidth(unselectedScaleTextPaint, scaleValue.toString()) / 2,
                    scaleValueY + scaleLineMarginTop + dragBarHeight - longScaleLineHeight - scaleLineMarginTop,
                    unselectedScaleTextPaint
                )
            }

            // scale line
            if (longScaleLinePaint != null) {
                // The long tick is centered on the tick center and spans the same rows as
                // longScaleLineTop and longScaleLineBottom.
                canvas.drawRect(
                    scaleValueX + currentScaleValueWidth / 2 - longScaleLineWidth / 2,
                    scaleValueY + scaleLineMarginTop + dragBarHeight - longScaleLineHeight,
                    scaleValueX + currentScaleValueWidth / 2 - longScaleLineWidth / 2 + longScaleLineWidth,
                    scaleValueY + scaleLineMarginTop + dragBarHeight,
                    longScaleLinePaint
                )
            }

            // Four short ticks split each interval into fifths: with 108 px spacing they sit 21.6,
            // 43.2, 64.8 and 86.4 px right of the tick.
            val shortLinesDividerWidth = baseScaleValuesWidth / 5
            for (j in 0..3) {
                // No short ticks are drawn after the last label, so none extend past 30.
                if (i == defaultProgressBarIntervalNum) continue

                val shortScaleLineLeft = scaleValueX + currentScaleValueWidth / 2 + (shortLinesDividerWidth * j + shortLinesDividerWidth) - shortScaleLineWidth / 2
                if (shortScaleLinePaint != null) {
                    canvas.drawRect(
                        shortScaleLineLeft, shortScaleLineTop(), shortScaleLineLeft + shortScaleLineWidth, shortScaleLineBottom(), shortScaleLinePaint
                    )
                }
            }
        }

        // draw drag-bar
        val dragBarLeft = mCanvasLeft() + maxSelectedScaleTextWidth() / 2 - dragBarWidth / 2 + dataToCoordinates()
        // dragBarLeft centers the pill on the first tick and adds dataToCoordinates, making it a
        // Double; value 15 with a 21.6 ratio puts its center 216 px right of the first tick.
        val dragBarRight = dragBarLeft + dragBarWidth
        // The pill bottom matches the tick bottom, so it covers the same band that onTouchEvent
        // treats as draggable.
        val dragBarBottom = longScaleLineBottom()
        val dragBarTop = dragBarBottom - dragBarHeight
        if (dragBarPaint != null) {
            // The shader is rebuilt each frame because the pill moves; the gradient runs from its
            // bottom-left to its top-right corner.
            dragBarPaint.shader = LinearGradient(
                dragBarLeft.toFloat(), dragBarBottom, dragBarRight.toFloat(), dragBarTop,
                Color.parseColor("#65D1FF"), Color.parseColor("#3F90FB"),
                Shader.TileMode.MIRROR
            )
            // A corner radius of half the width gives the pill fully rounded ends.
            canvas.drawRoundRect(dragBarLeft.toFloat(), dragBarTop, dragBarRight.toFloat(), dragBarBottom, ((dragBarRight - dragBarLeft) / 2).toFloat(), ((dragBarRight - dragBarLeft) / 2).toFloat(), dragBarPaint)
        }

        if (addSubPaint != null) {
            // The source rectangle is the whole bitmap and the destination is a 35dp square at the
            // content's bottom-left, so the icon is scaled to fit.
            val subRectBefore=Rect(0,0,subBitMap.width,subBitMap.height)
            val subRectLast=Rect(mCanvasLeft().toInt(),(mCanvasBottom() - defaultAddSubHeight).toInt(),(mCanvasLeft() + defaultAddSubWidth).toInt(),mCanvasBottom().toInt())
            canvas.drawBitmap(subBitMap,subRectBefore,subRectLast,addSubPaint)

            val addRectBefore=Rect(0,0,addBitMap.width,addBitMap.height)
            // The plus icon goes in the matching square at the content's bottom-right.
            val addRectLast= Rect(
                (mCanvasRight() - defaultAddSubWidth).toInt(),
                (mCanvasBottom() - defaultAddSubHeight).toInt(),
                mCanvasRight().toInt(),
                mCanvasBottom().toInt()
            )
            canvas.drawBitmap(addBitMap, addRectBefore, addRectLast,addSubPaint)
        }


    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            // Regions are rebuilt on every event from current geometry; the drag band is checked
            // first, then minus, then plus, and the first match wins.
            val dragBarActiveRange = Region(dragBarActivityLeft().toInt(), dragBarActivityTop().toInt(), dragBarActivityRight().toInt(), dragBarActivityBottom().toInt())
            val subActiveRange = Region(subTouchRangeLeft().toInt(), subTouchRangeTop().toInt(), subTouchRangeRight().toInt(), subTouchRangeBottom().toInt())
            val addActiveRange = Region(addTouchRangeLeft().toInt(), addTouchRangeTop().toInt(), addTouchRangeRight().toInt(), addTouchRangeBottom().toInt())

            when {
                dragBarActiveRange.contains(event.x.toInt(), event.y.toInt()) -> {
                    // 默认不拦截，一旦在可触发区域内，则进行拦截（注意：可放置在viewPage内等具备滑动属性的控件内部使用）
                    parent.requestDisallowInterceptTouchEvent(true)

                    when (event.action) {
                        // The slider value is rebuilt from the touch x. The x is shifted by the
                        // canvas left and half the widest label, then divided by pixels per unit,
                        // so touching the first tick gives the minimum. This shift uses the
                        // selected label width, as drawing does.
                        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                            // 结合偏移量和精度值，计算实际对应的数据值
                            val currentTouchScaleValue =
                                defaultProgressBarProgressRateMin + coordinatesToData((event.x - mCanvasLeft() - maxSelectedScaleTextWidth() / 2).toDouble())
                            // toLong truncates, e.g. 12.9 becomes 12, and anything below 5 is
                            // raised to 5 by the setter.
                            tractionTimeCurrentProgress = currentTouchScaleValue.toLong()
                            // The setter does not cap, so values past 30 from touches right of the
                            // last tick are pulled back here.
                            if (tractionTimeCurrentProgress > defaultProgressBarProgressRateMax) tractionTimeCurrentProgress =
                                defaultProgressBarProgressRateMax

                            // 强制四舍五入至5的倍数
                            val lastNumber = tractionTimeCurrentProgress % defaultProgressBarIntervalSize
                            //加一是为了抵消小数点后删除的值
                            tractionTimeCurrentProgress = if (lastNumber >= 3) {
                                ((BigDecimal(tractionTimeCurrentProgress / defaultProgressBarIntervalSize)
                                    .setScale(0, BigDecimal.ROUND_DOWN)
                                    .toDouble()+1)* defaultProgressBarIntervalSize).toLong()
                            } else {
                                (BigDecimal(tractionTimeCurrentProgress / defaultProgressBarIntervalSize)
                                    .setScale(0, BigDecimal.ROUND_DOWN)
                                    .toDouble() * defaultProgressBarIntervalSize).toLong()
                            }
                            // The value is now a multiple of 5: remainders 3 and 4 round up (13 →
                            // 15, 28 → 30) and 0 to 2 round down (12 → 10); Long division has
                            // already dropped the fraction.
                            postInvalidate()
                        }
                    }

                }

                // Only ACTION_DOWN acts, so each tap steps once, and holding does not repeat.
                subActiveRange.contains(event.x.toInt(), event.y.toInt()) -> {
                    parent.requestDisallowInterceptTouchEvent(true)

                    when(event.action){
                        MotionEvent.ACTION_DOWN-> {
                            // At the minimum the tap is consumed without a change.
                            if(tractionTimeCurrentProgress==defaultProgressBarProgressRateMin) {
                                return@onTouchEvent true
                            }
                            // One step down; the setter redraws and would raise anything below 5
                            // back to 5.
                            tractionTimeCurrentProgress -= defaultProgressBarIntervalSize
                            postInvalidate()
                        }
                    }
                }

                addActiveRange.contains(event.x.toInt(), event.y.toInt()) -> {
                    parent.requestDisallowInterceptTouchEvent(true)
                    when(event.action){
                        MotionEvent.ACTION_DOWN-> {
                            // At the maximum the tap is consumed without a change; this check is
                            // what stops increments at 30.
                            if(tractionTimeCurrentProgress==defaultProgressBarProgressRateMax) {
                                return@onTouchEvent true
                            }
                            // One step up; the setter schedules the redraw.
                            tractionTimeCurrentProgress += defaultProgressBarIntervalSize
                            postInvalidate()
                        }
                    }
                }

                else -> {
                    // Outside all three areas the parent may intercept again, including when a
                    // drag leaves the band mid-move.
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }

        }
        // Every event, including a null one, is reported as handled, so the view keeps receiving
        // the rest of each gesture.
        return true
    }
}
