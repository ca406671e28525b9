/*
 * Holds required paging numbers plus optional name, type and status values that default to null.
 */
package com.obverel.jzqyz.bean.req.devices

data class GetDevicesList(
    val deviceName: String? = null,
    val deviceType: String? = null,
    val pageNumber: Int,
    val pageSize: Int,
    val status: Int? = null
)
