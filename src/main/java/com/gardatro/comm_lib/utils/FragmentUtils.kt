/*
 * Replaces the fragment in a container, or removes all fragments, in a given FragmentManager by
 * delegating to the blankj FragmentUtils with nothing added.
 */
package com.gardatro.comm_lib.utils

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * 项目中的FragmentUtils请统一使用这个包下的工具类，代码实现用com.blankj提供代理
 *
 */
object FragmentUtils {
    fun replace(fm: FragmentManager, fragment: Fragment, @IdRes containerId: Int) {
        com.blankj.utilcode.util.FragmentUtils.replace(fm, fragment, containerId)
    }

    fun removeAll(fm: FragmentManager) {
        com.blankj.utilcode.util.FragmentUtils.removeAll(fm)
    }
}
