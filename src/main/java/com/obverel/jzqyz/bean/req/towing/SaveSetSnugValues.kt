/*
 * Immutable holder of four Int readings; the data class supplies equality and copy.
 */
package com.obverel.jzqyz.bean.req.towing

data class SaveSetSnugValues(
    val headBv: Int,
    val leftShoulderPv: Int,
    val neckBv: Int,
    val rightShoulderPv: Int
)
