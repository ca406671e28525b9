/*
 * Passes pt-to-pixel conversion and width-based resource adaptation straight to the blankj utility
 * of the same name, adding no logic of its own.
 */
package com.gardatro.comm_lib.utils

import android.content.res.Resources

/**
 * 项目中的AdaptScreenUtils请统一使用这个包下的工具类，代码实现用com.blankj提供代理
 *
 */
object AdaptScreenUtils {
    fun pt2Px(ptValue: Float): Int {
        return com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(ptValue)
    }

    fun adaptWidth(resources: Resources, designWidth: Int): Resources {
        return com.blankj.utilcode.util.AdaptScreenUtils.adaptWidth(resources, designWidth)
    }
}
