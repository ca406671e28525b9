/*
 * Holds app-wide settings and sleep-window time helpers in one object. The mutable sleep targets
 * startSleepAims and stopSleepAims feed the hour getters, which recompute on every read, so
 * changes take effect at once. getSleepStopAims builds on getSleepStartAims plus sleepAimsHour.
 * Day checks compare characters 8–9 of yyyy-MM-dd-style text, while the millisecond helpers format
 * and reparse through TimeUtils to find bounds within the timestamp's own date.
 */
package com.obverel.jzqyz.base

import com.gardatro.comm_lib.utils.TimeUtils
import java.math.BigDecimal
import java.text.SimpleDateFormat

object Constant {
    const val RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiP6N3E9r4OyV/8CQFGMFcHf52x8+YUKPQSeYkgyVvP1dDMVa0tQ9DBdUz0doBzH5my+XGAJ6fEvZjO4aLQ8DRycaDHkvga85bvJLY25PGk9PIxC/AOAA7ovy9Wn3/CJYSUJerI16lUloocxg/ondo9QXQFjTWIxaCV6zFjeZTFwIDAQAB"
    const val APP_PAGE_SIZE = 20


    /**
     * Resolved on every read; the !! throws if getExternalFilesDir returns null, as it can when
     * external storage is unavailable.
     */
    val userHeadImgFile
        get() = App.app.appContext.getExternalFilesDir("userHeadImg")!!.absolutePath

    /**
     * Mutable limits shared app-wide, so any caller can change them at run time.
     */
    var minBreatheThreshold = 12
    var maxBreatheThreshold = 30
    var minHeartRateThreshold = 50
    var maxHeartRateThreshold = 110
    /**
     * Spans startSleepAims to stopSleepAims in hour units (1000*60*60 ms), recomputed from the
     * current targets on each read.
     */
    val sleepAimsHour
        get() = TimeUtils.getTimeSpan("0000-00-00 $startSleepAims","0000-00-00 $stopSleepAims",1000*60*60)
    val startAimsHour
        get() = TimeUtils.getTimeSpan("0000-00-00 $startSleepAims","0000-00-00 00:00:00",1000*60*60)
    val stopAimsHour
        get() = TimeUtils.getTimeSpan("0000-00-00 $stopSleepAims","0000-00-00 00:00:00",1000*60*60)
    //是否是同一天
    fun isTheSameDay(startSleepTime:String,stopSleepString:String):Boolean{
        // Only the day-of-month characters are compared, so times with the same day number in
        // different months count as the same day.
        if (startSleepTime.substring(8..9) == stopSleepString.substring(8..9)){
            return true
        }
        return false
    }
    //获取晚上起始时间
    fun getSleepStartAims(startSleepTime:String,stopSleepString:String):String{
        // With the same day number on both ends, the window starts at 22:00 of the previous day
        // (24 h subtracted); otherwise at 22:00 on the start date. This 22:00 is fixed and does
        // not read startSleepAims.
        if (startSleepTime.substring(8..9) == stopSleepString.substring(8..9)) {
           return TimeUtils.millis2String(TimeUtils.string2Millis("${startSleepTime.substring(0..9)} 22:00:00")-1000*60*60*24)
        }else{
           return "${startSleepTime.substring(0..9)} 22:00:00"
        }
    }

    var startSleepAims = "22:00:00"
    var stopSleepAims = "10:00:00"
    //获取晚上结束时间
    fun getSleepStopAims(startSleepTime:String,stopSleepString:String):String{
       // Adds sleepAimsHour whole hours to the start chosen by getSleepStartAims, so it follows
       // the same day rule.
       return  TimeUtils.millis2String(TimeUtils.string2Millis(getSleepStartAims(startSleepTime,stopSleepString))+1000* 60* 60*sleepAimsHour)

    }

    //判断指定的时间时分秒是不是在指定的日期的22：00之后
    fun isInTheAfternoon(time: Long): Boolean {
        // Both bounds are inclusive and come from the timestamp's own date, so only 22:00:00
        // through 23:59:59 of that day matches.
        return time <= TimeUtils.string2Millis(TimeUtils.millis2String(time, "yyyy/MM/dd") + " 23:59:59", "yyyy/MM/dd HH:mm:ss")
                && time >= TimeUtils.string2Millis(TimeUtils.millis2String(time, "yyyy/MM/dd") + " 22:00:00", "yyyy/MM/dd HH:mm:ss")
    }
    fun isMorningTime(time: Long): Boolean {
        // Inclusive 00:00:00 through 10:00:00 of the timestamp's own date.
        return time <= TimeUtils.string2Millis(TimeUtils.millis2String(time, "yyyy/MM/dd") + " 10:00:00", "yyyy/MM/dd HH:mm:ss")
                && time >= TimeUtils.string2Millis(TimeUtils.millis2String(time, "yyyy/MM/dd") + " 00:00:00", "yyyy/MM/dd HH:mm:ss")
    }

    //获取指定时间戳与当前天的0:00:00的时间差
    fun getTimeSec(time: Long): Long {
        // The span is taken in 1000 ms units, so the result is whole seconds since that date's
        // midnight.
        return TimeUtils.getTimeSpan(
                TimeUtils.millis2String(time, "yyyy-MM-dd HH:mm:ss"),
                TimeUtils.millis2String(time, "yyyy-MM-dd") + " 00:00:00",
                1000)
    }

    fun getTimeSec(time: String): Long {
        return TimeUtils.getTimeSpan(
                time,
                time.substring(0..10) + " 00:00:00",
                1000)
    }
    /**
     * 将距当天0:00:00的秒数转换为 时：分
     *   例： 14:38:15  ->  14:38
     * */
    fun secToHourMin(mill: Double): String {
        // Floors to whole hours and minutes: 52695 s gives 14 h, and 52695 % 3600 = 2295 gives 38
        // min, so the result is "14:38".
        val intValue = BigDecimal(mill).divide(
                BigDecimal(3600), 0, BigDecimal.ROUND_DOWN
        ).toInt()
        // Hours from the next midnight wrap back, so 93600 seconds (26 h) shows as 02.
        var hour = if (intValue >= 24) intValue - 24 else intValue
        val minute = BigDecimal(mill % 3600).divide(BigDecimal(60), 0, BigDecimal.ROUND_DOWN).toInt()

        // Zero-pads each part to two digits, so 2 h and 5 min become "02:05".
        val hour2 = String.format("%02d", hour)
        val minute2 = String.format("%02d", minute)
        return "$hour2:$minute2"
    }

    fun getCurrentTimestampMin(): Long {
        // Formats now to minute precision and parses it back, which drops seconds and
        // milliseconds.
        return TimeUtils.string2Millis(
                TimeUtils.getNowString(SimpleDateFormat("yyyy/MM/dd HH:mm")),
                SimpleDateFormat("yyyy/MM/dd HH:mm")
        )
    }
}
