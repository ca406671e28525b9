package com.obverel.jzqyz.ext

import com.gardatro.permission_lib.XcPermissionUtils

/**
 * 定位权限（蓝牙扫描需要）
 */
fun locQx(ok: () -> Unit, no: (String) -> Unit) = XcPermissionUtils.locQx(ok, no)
