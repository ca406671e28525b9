/*
 * Bundles totals and a list of sleep records into one Serializable object.
 */
package com.obverel.jzqyz.bean.res.home

import java.io.Serializable
import java.util.ArrayList

data class Home(
    val totalScore: Int,
    val abnormalCount: Int,
    val usageDays: Int,
    val list: ArrayList<SleepData>
) : Serializable
