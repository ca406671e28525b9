/*
 * Draws a circular dial with three gear labels spaced 120 degrees apart and a pointer bitmap
 * rotated to currentAngle. The user picks a gear by touching or dragging around the dial. Angles
 * are degrees clockwise from the positive x axis, as both canvas.rotate and calcAngle use them, so
 * 270 points up, 30 lower right and 150 lower left. While a finger moves inside the touch circle
 * the pointer follows it freely. On ACTION_UP, or on any event outside the circle, touchSelected
 * snaps the pointer to a gear angle and updates currentSelectedPos. setInitGaer and getGaer
 * convert between positions 1 to 3 and the external values 9, 12 and 15.
 */
package com.obverel.jzqyz.weight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.gardatro.comm_lib.ext.textBaseLine
import com.gardatro.comm_lib.ext.textHeight
import com.gardatro.comm_lib.ext.textWidth
import com.gardatro.comm_lib.ext.viewSize
import com.obverel.jzqyz.R
import kotlin.math.atan

class TractionGearAdjustmentView : View {

    /**
     * GEAR_COUNT times ONE_DIAL_ANGLE covers the full 360 degrees. INIT_ANGLE -90 turns the
     * right-pointing pointer bitmap straight up, the same direction as 270.
     */
    private object Constant {
        const val DP_COMMON_DIS_20: Int = 20
        const val GEAR_COUNT: Int = 3

        const val ONE_DIAL_ANGLE: Int = 120

        const val INIT_ANGLE: Int = -90
    }

    private val mCavasTopMargin = SizeUtils.dp2px(Constant.DP_COMMON_DIS_20.toFloat())
    private val mCavasBottomMargin = mCavasTopMargin
    private val mCavasLeftMargin = mCavasBottomMargin
    private val mCavasRightMargin = mCavasLeftMargin

    /**
     * The dial is drawn at this fixed square size, centered in the canvas area, whatever size the
     * view has.
     */
    private val dialWidth = SizeUtils.dp2px(183F)
    private val dialHeight = dialWidth

    private val dialToTextMargin = SizeUtils.dp2px(5F)

    private val selectedTextColor = Color.parseColor("#00B3FF")
    private val selectedTextSize = SizeUtils.sp2px(25F)

    private val unSelectedTextColor = Color.parseColor("#717070")
    private val unSelectedTextSize = SizeUtils.sp2px(15F)

    private val pointerHeightUp = SizeUtils.sp2px(55F)
    private val pointerWidhtUp = SizeUtils.sp2px(27F)

    private val pointerHeightRight = SizeUtils.sp2px(27F)
    private val pointerWidhtRight = SizeUtils.sp2px(55F)
    /**
     * How far the pointer bitmap reaches behind the dial center. The bitmap is placed so its
     * rotation point sits on that center.
     */
    private val pointerCenterOfRotationToBotton = SizeUtils.sp2px(13F)

    private val dialBitMap: Bitmap =
        BitmapFactory.decodeResource(resources, R.mipmap.ic_extent_set_dial)
    private val dialPointerBitMapUp: Bitmap =
        BitmapFactory.decodeResource(resources, R.mipmap.ic_dial_pointer_up)
    private val dialPointerBitMapRight: Bitmap =
        BitmapFactory.decodeResource(resources, R.mipmap.ic_dial_pointer_right)

    private var selectedTextPaint: Paint = Paint()
    private var unSelectedTextPaint: Paint = Paint()
    private var dialPaint: Paint
    private var pointerPaint: Paint

    /**
     * Pointer rotation in degrees. During a drag it takes any value calcAngle returns, and
     * touchSelected snaps it to 270, 30 or 150.
     */
    private var currentAngle = Constant.INIT_ANGLE
    //单个刻度的扫描角度
    private val unitAngle = Constant.ONE_DIAL_ANGLE

    /**
     * Selected gear from 1 to 3. Gear 1 is the top label, and positions increase clockwise.
     */
    private var currentSelectedPos = 1

    /**
     * Label boxes are sized from one fixed sample string rather than from the drawn labels, so all
     * labels drawn with the same paint share one box size.
     */
    private fun maxSelectedTextHeight(): Int {
        return textHeight(selectedTextPaint, "6档")
    }

    private fun maxSelectedTextWidth(): Int {
        return textWidth(selectedTextPaint, "6档")
    }

    private fun maxUnSelectedTextHeight(): Int {
        return textHeight(unSelectedTextPaint, "6档")
    }

    private fun maxUnSelectedTextWidth(): Int {
        return textWidth(unSelectedTextPaint, "6档")
    }

    private fun mCanvasLeft() = paddingLeft + mCavasLeftMargin.toFloat()
    private fun mCanvasRight(): Float = width - paddingRight - mCavasRightMargin.toFloat()
    private fun mCanvasTop(): Float = paddingTop + mCavasTopMargin.toFloat()
    private fun mCanvasBottom(): Float = height - paddingBottom - mCavasBottomMargin.toFloat()

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        selectedTextPaint?.let {
            it.isAntiAlias = true
            it.isDither = true
            it.style = Paint.Style.FILL
            it.textSize = selectedTextSize.toFloat()
            it.color = selectedTextColor
            it.textAlign = Paint.Align.CENTER
            it.strokeWidth = 10F
        }
        unSelectedTextPaint?.let {
            it.isAntiAlias = true
            it.isDither = true
            it.style = Paint.Style.FILL
            it.textSize = unSelectedTextSize.toFloat()
            it.color = unSelectedTextColor
            it.textAlign = Paint.Align.CENTER
            it.strokeWidth = 10F
        }
        dialPaint = Paint()
        dialPaint?.let {
            it.isAntiAlias = true
            it.isDither = true
            it.style = Paint.Style.FILL
        }
        pointerPaint = Paint()
        pointerPaint?.let {
            it.isAntiAlias = true
            it.isDither = true
            it.style = Paint.Style.FILL
            it.color = Color.parseColor("#000000")
            it.strokeWidth = 10F
        }
    }

    /**
     * Only 9, 12 and 15 change the position. Other values in 9..15 keep the current position but
     * still reset currentAngle from it, and values outside 9..15 are ignored. The angle comes out
     * as -90, 30 or 150, e.g. 12 gives -90 + 1 * 120 = 30.
     */
    fun setInitGaer(num: Int) {
        if (num !in 9..15) return
        //注意将等级改到角度的处理的具体逻辑。
        when (num) {
            9 -> currentSelectedPos = 1
            12 -> currentSelectedPos = 2
            15 -> currentSelectedPos = 3
        }
        currentAngle = Constant.INIT_ANGLE + (currentSelectedPos - 1) * Constant.ONE_DIAL_ANGLE

        postInvalidate()
    }

    /**
     * Inverse of setInitGaer. It returns 0 only when the position is outside 1..3.
     */
    fun getGaer(): Int {
        return when (currentSelectedPos) {
            1 -> 9
            2 -> 12
            3 -> 15
            else -> 0
        }
    }

    /**
     * The height stacks the margin, a selected-size label box and a gap above and below the dial,
     * plus the dial itself. The width is the view's current width passed through viewSize.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            viewSize(width, widthMeasureSpec),
            viewSize(
                mCavasTopMargin + maxSelectedTextHeight() + dialToTextMargin + dialHeight + dialToTextMargin
                        + maxSelectedTextHeight() + mCavasTopMargin, heightMeasureSpec
            )
        )
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return

        var srcRect = Rect(0, 0, dialBitMap.width, dialBitMap.height)
        // The dial is centered in the canvas area, so its center (dialLeft + dialWidth / 2,
        // dialTop + dialHeight / 2) is the pivot for both the labels and the pointer.
        val dialLeft = mCanvasLeft() + (mCanvasRight() - mCanvasLeft()) / 2 - dialWidth / 2
        val dialTop = mCanvasTop() + (mCanvasBottom() - mCanvasTop()) / 2 - dialHeight / 2
        var dstRect = Rect(
            dialLeft.toInt(),
            dialTop.toInt(),
            (dialLeft + dialWidth).toInt(),
            (dialTop + dialHeight).toInt()
        )
        canvas.drawBitmap(dialBitMap, srcRect, dstRect, dialPaint)

        canvas.save()
        // Label box just above the dial top, centered horizontally. Every label is drawn into gear
        // 1's box, and the canvas rotation carries it to its own position.
        val selectedRect = RectF(
            (width / 2 - maxSelectedTextWidth() / 2).toFloat(),
            (height / 2 - dialHeight / 2 - dialToTextMargin - maxSelectedTextHeight()).toFloat(),
            (width / 2 - maxSelectedTextWidth() / 2 + maxSelectedTextWidth()).toFloat(),
            (height / 2 - dialHeight / 2 - dialToTextMargin - maxSelectedTextHeight() +
                    maxSelectedTextHeight()).toFloat()
        )

        // The smaller unselected box shares the selected box's bottom edge and horizontal center,
        // so both text sizes sit on the same line above the dial.
        val unSelectedRect = RectF((width / 2 - maxUnSelectedTextWidth() / 2).toFloat(),
            selectedRect.top + maxSelectedTextHeight() - maxUnSelectedTextHeight(),
            width / 2 - maxUnSelectedTextWidth() / 2 + maxUnSelectedTextWidth().toFloat(),
            selectedRect.top + selectedRect.height()
        )

        canvas?.let {
            canvas.save()
            for (i in 0 until Constant.GEAR_COUNT) {
                canvas.save()
                // Turns by -120 * i around the label's own center. This cancels the 120 * i turn
                // already applied around the dial center, so every label stays upright. For
                // example, the second label (i = 1) lands at 30 degrees but still reads level.
                canvas.rotate(
                    (-Constant.ONE_DIAL_ANGLE * i).toFloat(),
                    if (currentSelectedPos == i + 1) selectedRect.centerX()
                    else unSelectedRect.centerX(),
                    if (currentSelectedPos == i + 1) selectedRect.centerY()
                    else unSelectedRect.centerY()
                )
                canvas.drawText(
                    when (i) {
                        0 -> "低"
                        1 -> "中"
                        2 -> "高"
                        else -> ""
                    },
                    if (currentSelectedPos == i + 1) selectedRect.centerX()
                    else unSelectedRect.centerX(),
                    if (currentSelectedPos == i + 1) textBaseLine(selectedTextPaint, selectedRect)
                    else textBaseLine(unSelectedTextPaint, unSelectedRect),
                    if (currentSelectedPos == i + 1) selectedTextPaint
                    else unSelectedTextPaint
                )
                // The restore drops only the per-label turn. The rotation below accumulates,
                // placing labels at 0, 120 and 240 degrees clockwise from the top.
                canvas.restore()
                //绕表盘中心顺时针旋转一个刻度的角度
                canvas.rotate(
                    Constant.ONE_DIAL_ANGLE.toFloat(),
                    dialLeft + dialWidth / 2,
                    dialTop + dialHeight / 2
                )
            }
            // Pops the accumulated label rotations, so the pointer is rotated starting from an
            // unturned canvas.
            canvas.restore()

            srcRect =
                Rect(0, 0, dialPointerBitMapRight.width, dialPointerBitMapRight.height)
            // At rotation 0 the pointer bitmap points right. It starts
            // pointerCenterOfRotationToBotton left of the dial center and is vertically centered
            // on it.
            dstRect = Rect(
                (dialLeft + dialWidth / 2 - pointerCenterOfRotationToBotton).toInt(),
                (dialTop + dialHeight / 2 - pointerHeightRight / 2).toInt(),
                (dialLeft + dialWidth / 2 - pointerCenterOfRotationToBotton +
                        pointerWidhtRight).toInt(),
                (dialTop + dialHeight / 2 - pointerHeightRight / 2 +
                        pointerHeightRight).toInt()
            )

            // Rotates by currentAngle about the dial center, so the pointer aims at the angle
            // calcAngle measured from the touch.
            canvas.rotate(
                currentAngle.toFloat(),
                dialLeft + dialWidth / 2,
                dialTop + dialHeight / 2
            )
            canvas?.drawBitmap(dialPointerBitMapRight, srcRect, dstRect, pointerPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            // The touch area is a circle around the view center that reaches past the dial by the
            // gap plus one unselected label width, clipped to the view bounds.
            val path = Path()
            path.addCircle(
                (width / 2).toFloat(),
                (height / 2).toFloat(),
                (dialWidth / 2 + dialToTextMargin + maxUnSelectedTextWidth()).toFloat(),
                Path.Direction.CW
            )
            val region = Region()
            region.setPath(path, Region(0, 0, width, height))

            val event_x = event.x
            val event_y = event.y
            // Down and move store the raw angle so the pointer follows the finger. Up snaps it to
            // a gear.
            if (region.contains(event_x.toInt(), event_y.toInt())) {
                parent.requestDisallowInterceptTouchEvent(true)
                when (event.action) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_MOVE -> {

                        currentAngle = calcAngle(event_x, event_y).toInt()
                        postInvalidate()
                    }
                    MotionEvent.ACTION_UP -> touchSelected()
                }
            } else {
                // Any event outside the circle snaps at once, including a drag that leaves it, and
                // lets the parent intercept again.
                touchSelected()
                parent.requestDisallowInterceptTouchEvent(false)
            }

        }
        return true
    }

    private fun touchSelected() {
        // Picks the gear whose snapped angle is nearest. Boundary values appear in two ranges and
        // the first matching branch wins, so 330 and 210 go to gear 1 and 90 goes to gear 2. For
        // example, 100 gives gear 3 at 150. A negative angle, such as the initial -90, matches no
        // branch and leaves both fields unchanged.
        when (currentAngle) {
            in 210..330 -> {
                currentSelectedPos = 1
                currentAngle = 270
            }
            in 330..360, in 0..90 -> {
                currentSelectedPos = 2
                currentAngle = 30
            }
            in 90..210 -> {
                currentSelectedPos = 3
                currentAngle = 150
            }
        }
        postInvalidate()
    }

    //x,y为点击点的坐标（以左上角为原点，向右下延伸）
    private fun calcAngle(targetX: Float, targetY: Float): Float {
        // Returns degrees from 0 up to 360, measured clockwise from the positive x axis around the
        // view center, with y growing downward. When dx is 0 the result is 90 below the center and
        // 270 otherwise, including dy = 0. For example, dx = 50 and dy = -50 give atan(1) = 45 and
        // 360 - 45 = 315, which touchSelected snaps to gear 1.
        var rotatedAngle = 0.0
        var dx = (targetX - width / 2)
        var dy = (targetY - height / 2)
        if (dx == 0F) {
            rotatedAngle = if (dy > 0) {
                Math.PI / 2
            } else {
                3 * Math.PI / 2
            }
        } else {
            val result = Math.abs(dy / dx).toDouble() // |dy / dx|
            // dx>0 && dy>=0  则为第一象限
            // dx>0 && dy<0   则为第四象限
            // dx<0 && dy>=0  则为第二象限
            // dx<0 && dy<0   则为第三象限
            rotatedAngle = if (dx > 0) {
                if (dy >= 0) atan(result) else 2 * Math.PI - atan(result)
            } else {
                if (dy >= 0) Math.PI - atan(result) else Math.PI + atan(result)
            }
        }
        return (rotatedAngle * 180 / Math.PI).toFloat()
    }
}
