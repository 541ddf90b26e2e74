package com.tuya.smart.lighting.monitor.ui.utils

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Does calendar arithmetic for the monitor UI: counting calendar-day differences between
 * timestamps, and snapping a timestamp to the start or end of its day, month or year. The
 * day-difference helpers reduce each timestamp to (year, day-of-year) in the default time zone and
 * pass them to the private diffDate, which adds whole-year lengths. Each public wrapper then
 * clamps that signed result in its own way. The boundary helpers take an optional zone ID and use
 * the default zone when it is null. The month-length and offset helpers always use the default
 * zone.
 */
object CalendarUtils {
    private val months_big = arrayOf("1", "3", "5", "7", "8", "10", "12")
    private val months_little = arrayOf("4", "6", "9", "11")
    const val defYearStart = 2000
    const val defYearEnd = 2050
    /**
     * 86,400,000 ms. The Long suffix makes the constant a Long, so it combines with epoch millis
     * without conversion.
     */
    const val dayMillis = 24 * 60 * 60 * 1000L


    @JvmStatic
    fun diffDateWithToday(time: Long): Long {
        val c1 = Calendar.getInstance()
        val c2 = Calendar.getInstance()
        c1.time = Date()
        c2.time = Date(time)
        val d1 = c1[Calendar.DAY_OF_YEAR]
        val d2 = c2[Calendar.DAY_OF_YEAR]
        val y1 = c1[Calendar.YEAR]
        val y2 = c2[Calendar.YEAR]
        return diffDate(d1, d2, y1, y2).toLong()
    }

    /*
     * Calendar.AM_PM  0: is AM
     *                 1: is PM
     */
    @JvmStatic
    fun isAM(cd: Calendar): Boolean {
        return cd[Calendar.AM_PM] == 0
    }

    @JvmStatic
    fun isPM(cd: Calendar): Boolean {
        return 1 == cd[Calendar.AM_PM]
    }

    @JvmStatic
    fun diffDate(t1: Long, t2: Long): Long {
        val c1 = Calendar.getInstance()
        val c2 = Calendar.getInstance()
        c1.time = Date(t1)
        c2.time = Date(t2)
        val d1 = c1[Calendar.DAY_OF_YEAR]
        val d2 = c2[Calendar.DAY_OF_YEAR]
        val y1 = c1[Calendar.YEAR]
        val y2 = c2[Calendar.YEAR]
        val diff = diffDate(d1, d2, y1, y2).toLong()
        return if (diff < 2) 1L else diff
    }

    @JvmStatic
    fun diffNight(t1: Long, t2: Long): Long {
        val c1 = Calendar.getInstance()
        val c2 = Calendar.getInstance()
        c1.time = Date(t1)
        c2.time = Date(t2)
        val d1 = c1[Calendar.DAY_OF_YEAR]
        val d2 = c2[Calendar.DAY_OF_YEAR]
        val y1 = c1[Calendar.YEAR]
        val y2 = c2[Calendar.YEAR]
        val diff = diffDate(d1, d2, y1, y2).toLong()
        return if (diff < 0) 0 else diff
    }

    /**
     * Adds the length of each full year from y1 up to but not including y2, then the day-of-year
     * offset. Example: Dec 31 2023 (day 365) to Jan 1 2024 (day 1) gives 365 + 1 - 365 = 1. If y2
     * < y1 the lengths of the years from y2 up to but not including y1 are subtracted instead.
     */
    private fun diffDate(d1: Int, d2: Int, y1: Int, y2: Int): Int {
        var result = 0
        if (y1 != y2) {
            for (i in y1 until y2) {
                // Gregorian leap rule, with && binding tighter than ||. 2000 counts 366 days, 1900
                // counts 365 and 2024 counts 366.
                result += if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    366
                } else {
                    365
                }
            }
            // At most one of the two loops runs, because an until range whose start is not below
            // its end is empty.
            for (i in y2 until y1) {
                result -= if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) 366 else 365
            }
            result += (d2 - d1)
            return result
        }
        // Within one year the count is just the day-of-year difference. Day 40 to day 45 gives 5.
        return d2 - d1
    }

    /**
     * Returns 00:00:00.000 of the day that contains timeStamp in the given zone ID.
     * TimeZone.getTimeZone falls back to GMT for an unrecognised ID.
     */
    fun getDailyStartTime(timeStamp: Long, timeZone: String? = null): Long {
        val cal = Calendar.getInstance()
        if (timeZone != null) {
            cal.timeZone = TimeZone.getTimeZone(timeZone)
        }
        cal.timeInMillis = timeStamp
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.timeInMillis
    }

    /**
     * Returns 23:59:59.999 of the same day, so the start and end of a day form an inclusive range.
     */
    fun getDailyEndTime(timeStamp: Long, timeZone: String? = null): Long {
        val cal = Calendar.getInstance()
        if (timeZone != null) {
            cal.timeZone = TimeZone.getTimeZone(timeZone)
        }
        cal.timeInMillis = timeStamp
        cal[Calendar.HOUR_OF_DAY] = 23
        cal[Calendar.MINUTE] = 59
        cal[Calendar.SECOND] = 59
        cal[Calendar.MILLISECOND] = 999
        return cal.timeInMillis
    }


    /**
     * Returns midnight on the 1st of the month that contains timeStamp, in the given zone or the
     * default one.
     */
    fun getMonthStartTime(timeStamp: Long, timeZone: String? = null): Long {
        val cal = Calendar.getInstance()
        if (timeZone != null) {
            cal.timeZone = TimeZone.getTimeZone(timeZone)
        }
        cal.timeInMillis = timeStamp
        cal.add(Calendar.YEAR, 0)
        cal.add(Calendar.MONTH, 0)

        //设置为1号,当前日期既为本月第一天
        cal[Calendar.DATE] = 1
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.timeInMillis
    }

    fun getMonthEndTime(timeStamp: Long, timeZone: String? = null): Long {
        val calendar = Calendar.getInstance()
        if (timeZone != null) {
            calendar.timeZone = TimeZone.getTimeZone(timeZone)
        }
        calendar.timeInMillis = timeStamp
        calendar.add(Calendar.YEAR, 0)
        calendar.add(Calendar.MONTH, 0)
        //设为当前月的最后一天
        val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        calendar[Calendar.DAY_OF_MONTH] = lastDay
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999
        return calendar.timeInMillis
    }


    /**
     * Setting DAY_OF_YEAR to 1 moves the calendar to 1 January of the same year before the time
     * fields are zeroed.
     */
    fun getYearStartTime(timeStamp: Long, timeZone: String? = null): Long {
        val cal = Calendar.getInstance()
        if (timeZone != null) {
            cal.timeZone = TimeZone.getTimeZone(timeZone)
        }
        cal.timeInMillis = timeStamp
        cal.add(Calendar.YEAR, 0)
        cal.add(Calendar.DATE, 0)
        cal.add(Calendar.MONTH, 0)
        cal[Calendar.DAY_OF_YEAR] = 1 //设置为第一天
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.timeInMillis
    }

    /**
     * Builds 31 December 23:59:59.999 of the year that contains timeStamp.
     */
    fun getYearEndTime(timeStamp: Long, timeZone: String? = null): Long {
        val cal = Calendar.getInstance()
        if (timeZone != null) {
            cal.timeZone = TimeZone.getTimeZone(timeZone)
        }
        cal.timeInMillis = timeStamp
        val year = cal[Calendar.YEAR]
        // clear() drops every field but keeps the calendar's time zone. With only YEAR set, the
        // date becomes 1 January of that year.
        cal.clear()
        cal[Calendar.YEAR] = year
        cal[Calendar.HOUR_OF_DAY] = 23
        cal[Calendar.MINUTE] = 59
        cal[Calendar.SECOND] = 59
        cal[Calendar.MILLISECOND] = 999
        // roll wraps within the year without changing YEAR, so going back one day from day 1 lands
        // on day 365 or 366. add would move into the previous year instead.
        cal.roll(Calendar.DAY_OF_YEAR, -1)
        return cal.timeInMillis
    }


    /**
     * Returns the number of days in the month that contains time, in the default zone. For
     * example, April gives 30.
     */
    fun getCurrentMonthDaySize(time: Long): Int {
        val ca = Calendar.getInstance()
        ca.timeInMillis = time
        ca[Calendar.DATE] = 1 // 设为当前月的1号
        ca.roll(Calendar.DATE, -1) // 在本月内回滚一天，变为本月最后一天
        return ca[Calendar.DATE] // 获得本月最后一天的日期
    }

    /**
     * Returns the current time shifted by day calendar days, keeping the time of day. Negative
     * values go back in time.
     */
    fun getFromNowOnTimestamp(day: Int): Long {
        val ca = Calendar.getInstance()
        ca.time = Date()
        ca.add(Calendar.DATE,day)
        return ca.timeInMillis
    }


}
