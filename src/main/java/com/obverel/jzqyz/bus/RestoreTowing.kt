package com.obverel.jzqyz.bus

/**
 * 点击恢复的托举进行的对象传递
 */
data class RestoreTowing(val isStatic: Int, val totalTime: Long, val lastTime: Long)
