/*
 * Bundles four Int settings with a startTime that stays an unparsed String.
 */
package com.obverel.jzqyz.bean.res.towing

data class TractionSetData(
    val duration: Int,
    val gear: Int,
    val mode: Int,
    val rate: Int,
    val startTime: String
)
