package com.obverel.jzqyz.bus

/**
 * 关闭托举的界面
 */
class FinishInTowingPage
