package com.obverel.jzqyz.bus

/**
 * 蓝牙连接状态变化事件
 */
class BleConnStatusChange
