package com.gardatro.comm_lib.utils

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat

object TimeUtils {

    fun getNowString(format: DateFormat): String {
        return com.blankj.utilcode.util.TimeUtils.getNowString(format)
    }

    /**
     * Formats the current time as "yyyy-MM-dd HH:mm:ss".
     */
    fun getNowString(): String {
        return com.blankj.utilcode.util.TimeUtils.millis2String(getNowMills(), getDefaultFormat())
    }

    fun getNowMills(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Returns a SimpleDateFormat for pattern from utilcode rather than building a new one here.
     */
    fun getSafeDateFormat(pattern: String): SimpleDateFormat {
        return com.blankj.utilcode.util.TimeUtils.getSafeDateFormat(pattern)
    }

    /**
     * 获得两个日期字符串之间的时间差
     *
     * @param time1   时间参数 1
     * @param time2   时间参数 2
     * @param unit TimeConstants.MSEC: 毫秒
     * TimeConstants.SEC: 秒
     * TimeConstants.MIN: 分
     * TimeConstants.HOUR: 小时
     * TimeConstants.DAY: 天
     * @return 时间差
     */
    fun getTimeSpan(time1: String?, time2: String?, unit: Int): Long {
        // Both strings are parsed with the utilcode default format, and unit selects the divisor
        // of the millisecond difference.
        return com.blankj.utilcode.util.TimeUtils.getTimeSpan(time1, time2, unit)
    }

    /**
     * 将时间戳转为时间字符串
     *
     * @param millis 毫秒时间戳
     * @return 时间字符串
     */
    fun millis2String(millis: Long): String {
        return com.blankj.utilcode.util.TimeUtils.millis2String(millis)
    }

    /**
     * 将时间戳转为时间字符串
     *
     *
     * 格式为 pattern
     *
     * @param millis  毫秒时间戳
     * @param pattern 时间格式
     * @return 时间字符串
     */
    fun millis2String(millis: Long, pattern: String): String {
        // pattern is turned into a format through getSafeDateFormat, as in the other pattern
        // overloads.
        return com.blankj.utilcode.util.TimeUtils.millis2String(millis, getSafeDateFormat(pattern))
    }

    /**
     * 将时间戳转为时间字符串
     *
     * @param millis 毫秒时间戳
     * @return 时间字符串
     */
    fun millis2String(millis: Long, format: DateFormat): String {
        return com.blankj.utilcode.util.TimeUtils.millis2String(millis, format)
    }

    /**
     * 将时间字符串转为时间戳
     *
     *
     * time格式为yyyy-MM-dd HH:mm:ss
     *
     * @param time 时间字符串
     * @return 毫秒时间戳
     */
    fun string2Millis(time: String): Long {
        // time must match "yyyy-MM-dd HH:mm:ss"; for example "2000-01-01 00:00:00" parses in the
        // device's time zone.
        return com.blankj.utilcode.util.TimeUtils.string2Millis(time, getDefaultFormat())
    }

    /**
     * 将时间字符串转为时间戳
     *
     *
     * 格式为 pattern
     *
     * @param time    时间字符串
     * @param pattern 时间格式
     * @return 毫秒时间戳
     */
    fun string2Millis(time: String?, pattern: String): Long {
        return com.blankj.utilcode.util.TimeUtils.string2Millis(time, getSafeDateFormat(pattern))
    }

    /**
     * 将时间字符串转为时间戳
     *
     *
     * 格式为 pattern
     *
     * @param time       时间字符串
     * @param format 时间格式
     * @return 毫秒时间戳，出错返回-1L
     */
    fun string2Millis(time: String?, format: DateFormat): Long {
        val mills: Long
        try {
            mills = format.parse(time).time
        } catch (e: ParseException) {
            e.printStackTrace()
            return -1L
        }
        return mills
    }

    /**
     * 默认时间格式
     *
     * @return yyyy-MM-dd HH:mm:ss 格式
     */
    private fun getDefaultFormat(): SimpleDateFormat {
        // Every default-format overload goes through here, so changing this pattern changes what
        // all of them accept and produce.
        return com.blankj.utilcode.util.TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss")
    }

    /**
     * 获取指定日期的星期
     *
     * @return 星期几
     */
    fun getChineseWeek(time: String): String {
        return com.blankj.utilcode.util.TimeUtils.getChineseWeek(time)
    }

    /**
     * 获取指定日期的星期
     *
     * @return 星期几
     */
    fun getChineseWeek(time: Long): String {
        return com.blankj.utilcode.util.TimeUtils.getChineseWeek(time)
    }

}
