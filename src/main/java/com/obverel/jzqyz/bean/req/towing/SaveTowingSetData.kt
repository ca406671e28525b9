/*
 * Mutable holder of three Int settings and a start time kept as a plain String.
 */
package com.obverel.jzqyz.bean.req.towing

data class SaveTowingSetData(
    var duration: Int,
    var mode: Int,
    var rate: Int,
    var startTime: String
)
