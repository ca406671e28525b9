/*
 * Wraps one non-null uuid string; being a data class, it supplies equals, hashCode and copy.
 */
package com.obverel.jzqyz.bean.res.towing

data class SaveTractionSetData(
    val uuid :String
)
