/*
 * Describes a chart: grouped point series, start and end point lists, axis maxima and labels.
 */
package com.obverel.jzqyz.bean.res.home

import java.util.ArrayList

data class HomeCurveData(
    val pointList: ArrayList<PointList>,
    val startList: ArrayList<XyList>,
    val endList: ArrayList<XyList>,
    val xMax: String,
    val yMax: String,
    val title: String,
    val xName: String,
    val yName: String,
)
