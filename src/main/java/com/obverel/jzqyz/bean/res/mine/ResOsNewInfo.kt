/*
 * Holds name, path and code together as one immutable value with generated equality.
 */
package com.obverel.jzqyz.bean.res.mine

data class ResOsNewInfo(
    val name :String,
    val path :String,
    val code  :Int

)
