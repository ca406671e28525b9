/*
 * Holds one chart point with both coordinates kept as strings.
 */
package com.obverel.jzqyz.bean.res.home

data class XyList(val x: String, val y: String)
