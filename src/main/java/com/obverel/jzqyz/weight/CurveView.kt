/*
 * Draws line charts from a HomeCurveData and draws nothing until setData stores one and
 * invalidates. onDraw draws two axes inside the padding plus a 20dp margin, then one polyline per
 * series. Values scale linearly so that xMax lands on the right edge and yMax on the top. A
 * missing or unparseable limit falls back to the largest value among all points. pointList series
 * cycle through three colours, and startList and endList get one fixed colour each.
 */
package com.obverel.jzqyz.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.obverel.jzqyz.bean.res.home.HomeCurveData
import com.obverel.jzqyz.bean.res.home.XyList

/**
 * 舒适度曲线：pointList 中每组点画成一条折线，startList / endList 各画一条，坐标按 xMax、yMax 缩放到控件内
 */
class CurveView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val margin = SizeUtils.dp2px(20f).toFloat()
    private val curveColors = intArrayOf(Color.parseColor("#00B3FF"), Color.parseColor("#3F90FB"), Color.parseColor("#65D1FF"))

    private val axisPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#9C9C9C")
        strokeWidth = SizeUtils.dp2px(1f).toFloat()
    }
    private val curvePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = SizeUtils.dp2px(2f).toFloat()
    }

    private var data: HomeCurveData? = null

    fun setData(data: HomeCurveData) {
        this.data = data
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val curve = data ?: return
        val left = paddingLeft + margin
        val right = width - paddingRight - margin
        val top = paddingTop + margin
        val bottom = height - paddingBottom - margin

        // 坐标轴
        canvas.drawLine(left, top, left, bottom, axisPaint)
        canvas.drawLine(left, bottom, right, bottom, axisPaint)

        // 服务端 JSON 可能缺字段（Gson 不检查非空），按空处理
        val pointList = curve.pointList.orEmpty()
        val startList = curve.startList.orEmpty()
        val endList = curve.endList.orEmpty()
        val all = pointList.flatMap { it.list.orEmpty() } + startList + endList
        // Example: with xMax null and points whose x values are 2, 8 and 5, xMax becomes 8; with
        // no points at all it becomes 0.
        val xMax = curve.xMax.orEmpty().toFloatOrNull() ?: all.maxOfOrNull { it.x.orEmpty().toFloatOrNull() ?: 0f } ?: 0f
        val yMax = curve.yMax.orEmpty().toFloatOrNull() ?: all.maxOfOrNull { it.y.orEmpty().toFloatOrNull() ?: 0f } ?: 0f
        // Avoids dividing by zero or scaling by a negative; the axes stay drawn but no curve is.
        if (xMax <= 0f || yMax <= 0f) return

        fun drawCurve(points: List<XyList>, color: Int) {
            if (points.isEmpty()) return
            val path = Path()
            points.forEachIndexed { i, p ->
                val x = left + (right - left) * (p.x.orEmpty().toFloatOrNull() ?: 0f) / xMax
                // Subtracted from bottom because canvas y grows downward, so a y equal to yMax
                // lands on top.
                val y = bottom - (bottom - top) * (p.y.orEmpty().toFloatOrNull() ?: 0f) / yMax
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            curvePaint.color = color
            canvas.drawPath(path, curvePaint)
        }

        // i % 3 reuses the colours, so the fourth series gets the first colour.
        pointList.forEachIndexed { i, series -> drawCurve(series.list.orEmpty(), curveColors[i % curveColors.size]) }
        drawCurve(startList, Color.parseColor("#72B8DC"))
        drawCurve(endList, Color.parseColor("#F1A35B"))
    }
}
