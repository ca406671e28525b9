/*
 * Pairs a list of x/y string points with a date string.
 */
package com.obverel.jzqyz.bean.res.home

import java.util.ArrayList

data class PointList(val list: ArrayList<XyList>, val date: String)
