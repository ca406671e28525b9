/*
 * Holds two required integers, headBv and neckBv, as an immutable pair.
 */
package com.obverel.jzqyz.bean.req.sleep

data class SleepSetValues(
    val headBv: Int,
    val neckBv: Int
)
