/*
 * Holds one page of device results plus its paging counts.
 */
package com.obverel.jzqyz.bean.res.devices

data class DevicesList(val currentPage: Int,
val list: List<DevicesListItem>,
val numberOfElements: Int,
val pageSize: Int,
val totalElements: Int,
val totalPages: Int)
