/*
 * Wraps a single required firmware version string in an immutable value.
 */
package com.obverel.jzqyz.bean.req.mine

data class ReqNewOsInfo(
    val firmwareVersion: String
)
