/*
 * Formats timestamps as today or yesterday labels, or as month-day strings, and splits durations
 * into hours and minutes. Three default-locale SimpleDateFormat instances are shared across calls.
 * formatRelativeTime checks the current day and then the previous calendar day through isSameDay,
 * which builds Calendars for isSameCalendarDay. toHourMinute drops whole days: 3,723,000 ms gives
 * 1 hour and 2 minutes.
 */
package com.solbeno.app.novel.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/*
 * 时间格式化工具类
 */
object TimeFormatUtils {
    private val DATE_TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    private val TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val MONTH_DAY_FORMAT = SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault())

    /**
     * 转换为小时和分钟
     */
    fun toHourMinute(millis: Long): LongArray =
        longArrayOf(
            millis / 1000 % (24 * 3600) / 3600,
            millis / 1000 % (24 * 3600) % 3600 / 60,
        )

    /**
     * 在数字前补零
     */
    fun padZero(number: Long): String = if (number < 10) "0$number" else "$number"

    /**
     * 格式化相对时间
     */
    fun formatRelativeTime(timestamp: Long): String {
        val now = System.currentTimeMillis()

        // 检查是否为今天
        if (isSameDay(timestamp, now)) {
            return "今天 ${TIME_FORMAT.format(Date(timestamp))}"
        }

        // 检查是否为昨天
        val calendar = Calendar.getInstance()
        // Moving now back one day lets isSameDay match any time on yesterday's date, not only the
        // moment 24 hours ago.
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        if (isSameDay(timestamp, calendar.timeInMillis)) {
            return "昨天 ${TIME_FORMAT.format(Date(timestamp))}"
        }

        // 显示月份和日期
        return MONTH_DAY_FORMAT.format(Date(timestamp))
    }

    fun getDateTimeFormat(): SimpleDateFormat = DATE_TIME_FORMAT

    /**
     * 判断两个时间戳是否为同一天
     */
    fun isSameDay(
        timeInMillis1: Long,
        timeInMillis2: Long,
    ): Boolean {
        // Zero counts as unset and never matches, even when both timestamps are zero.
        if (timeInMillis1 == 0L || timeInMillis2 == 0L) {
            return false
        }

        if (timeInMillis1 == timeInMillis2) {
            return true
        }

        return isSameCalendarDay(
            Calendar.getInstance().apply { this.timeInMillis = timeInMillis1 },
            Calendar.getInstance().apply { this.timeInMillis = timeInMillis2 },
        )
    }

    /**
     * 判断两个Calendar是否为同一天
     */
    fun isSameCalendarDay(
        cal1: Calendar?,
        cal2: Calendar?,
    ): Boolean =
        if (cal1 == null || cal2 == null) {
            false
        } else {
            // Era, year and day of year together identify a date in each Calendar's default time zone.
            cal1[Calendar.ERA] == cal2[Calendar.ERA] &&
                cal1[Calendar.YEAR] == cal2[Calendar.YEAR] &&
                cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]
        }
}
