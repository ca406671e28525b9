/*
 * Wraps a single non-null Boolean, notify, as an immutable value object.
 */
package com.obverel.jzqyz.bean.res.towing

data class IsShowDeviceInit(
    val notify :Boolean
)
