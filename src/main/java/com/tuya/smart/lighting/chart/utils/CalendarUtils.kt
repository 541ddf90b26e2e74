/*
 * Converts millisecond timestamps into calendar-day differences and into the first or last instant
 * of a day, month or year. The day differences all go through one private helper that compares
 * day-of-year and year numbers, so they count calendar dates crossed, not elapsed 24-hour spans.
 * Each boundary function builds a fresh Calendar, optionally switches it to a named time zone
 * before loading the timestamp, then overwrites the finer fields. No state is shared between
 * calls.
 */
package com.tuya.smart.lighting.chart.utils

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object CalendarUtils {

    const val defYearStart = 2000

    const val defYearEnd = 2050

    private val monthsBig = arrayOf("1", "3", "5", "7", "8", "10", "12")

    private val monthsLittle = arrayOf("4", "6", "9", "11")

    /**
     * Milliseconds in one day: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    const val dayMillis = 24 * 60 * 60 * 1000L

    /**
     * @param time 日历时间
     * @return 相距天数
     */
    @JvmStatic
    fun diffDateWithToday(time: Long): Long {

        // Today is the first argument and the given time the second, so the result is positive
        // when time falls on a later date and negative when it falls on an earlier one; both use
        // the default time zone.
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.time = Date()
        calendar2.time = Date(time)

        return diffDate(
            calendar1.get(Calendar.DAY_OF_YEAR),
            calendar2.get(Calendar.DAY_OF_YEAR),
            calendar1.get(Calendar.YEAR),
            calendar2.get(Calendar.YEAR)
        ).toLong()
    }

    /**
     * The AM_PM field is 0 before noon and 1 from noon on, which is what these two checks compare
     * against.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun isAM(cd: Calendar) = cd.get(Calendar.AM_PM) == 0

    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun isPM(cd: Calendar) = 1 == cd.get(Calendar.AM_PM)

    /**
     * @param time 日历时间
     * @return 相距天数
     */
    @JvmStatic
    fun diffDate(time: Long, time2: Long): Long {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.time = Date(time)
        calendar2.time = Date(time2)


        // A negative result from the helper means time2 falls on an earlier date than time.
        val days = diffDate(
            calendar1.get(Calendar.DAY_OF_YEAR),
            calendar2.get(Calendar.DAY_OF_YEAR),
            calendar1.get(Calendar.YEAR),
            calendar2.get(Calendar.YEAR)
        ).toLong()

        // Any result below 2 is returned as 1, whether it is 1, a same-day 0 or a negative span,
        // so the result is never below 1; a result of 2 stays 2.
        if (days < 2) {
            return 1
        }
        return days
    }

    @JvmStatic
    fun diffNight(time: Long, time2: Long): Long {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.time = Date(time)
        calendar2.time = Date(time2)

        // Unlike diffDate, a same-day pair gives 0 here and a one-day gap gives 1.
        val days = diffDate(
            calendar1.get(Calendar.DAY_OF_YEAR),
            calendar2.get(Calendar.DAY_OF_YEAR),
            calendar1.get(Calendar.YEAR),
            calendar2.get(Calendar.YEAR)
        ).toLong()

        //结束日早于开始日则为 0
        if (days < 0) {
            return 0
        }
        return days
    }

    /**
     * 获取两个日期相差的天数
     *
     * @param day1 第一个时间的天
     * @param day2 第二个时间的天
     * @param year1 第一个时间的年
     * @param year2 第二个时间的年
     * @return int 相差天数
     */
    private fun diffDate(day1: Int, day2: Int, year1: Int, year2: Int): Int {
        // Sums whole years from the earlier year up to, but not including, the later one, then
        // corrects by the day-of-year gap. Example: day1 365 in a non-leap year and day2 1 in the
        // next year adds 365 for the first year and gives 365 + (1 - 365) = 1; swapping the two
        // dates negates the sum and gives -1.
        return if (year1 != year2) { //不同年
            var timeDistance = 0
            //闰年366天，非闰年365天
            for (i in minOf(year1, year2) until maxOf(year1, year2)) {
                // Gregorian leap rule: 2000 counts 366 days, 1900 counts 365.
                timeDistance += if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    366
                } else {
                    365
                }
            }
            (if (year1 < year2) timeDistance else -timeDistance) + (day2 - day1)
        } else {
            day2 - day1
        }
    }

    /**
     *
     * @param timeZone like this we should do TimeZone.getTimeZone(names[i]) for valid timezone
     * @return timestamp
     */
    fun getDailyStartTime(timeStamp: Long, timeZone: String? = null): Long {
        val calendar = Calendar.getInstance()
        // TimeZone.getTimeZone yields GMT for an ID it does not recognise. The zone is set before
        // the timestamp so that the fields below are read and written in that zone.
        timeZone?.let { tz ->
            calendar.timeZone = TimeZone.getTimeZone(tz)
        }
        calendar.timeInMillis = timeStamp
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    fun getDailyEndTime(timeStamp: Long, timeZone: String? = null): Long {
        val calendar = Calendar.getInstance()
        timeZone?.let { tz ->
            calendar.timeZone = TimeZone.getTimeZone(tz)
        }
        calendar.timeInMillis = timeStamp
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999
        return calendar.timeInMillis
    }

    fun getMonthStartTime(timeStamp: Long, timeZone: String? = null): Long {
        val calendar = Calendar.getInstance()
        timeZone?.let { tz ->
            calendar.timeZone = TimeZone.getTimeZone(tz)
        }
        calendar.timeInMillis = timeStamp
        calendar.add(Calendar.YEAR, 0)
        calendar.add(Calendar.MONTH, 0)
        // Day 1 with the time zeroed gives the first instant of the month the timestamp falls in.
        calendar[Calendar.DATE] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    /**
     * 获取指定时间的 月份最后一天23:59:59的时间戳
     */
    fun getMonthEndTime(timeStamp: Long, timeZone: String? = null): Long {
        val calendar = Calendar.getInstance()
        timeZone?.let { tz ->
            calendar.timeZone = TimeZone.getTimeZone(tz)
        }
        calendar.timeInMillis = timeStamp
        calendar.add(Calendar.YEAR, 0)
        calendar.add(Calendar.MONTH, 0)
        // getActualMaximum follows the month and year, e.g. 29 for February in a leap year and 30
        // for April.
        calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999
        return calendar.timeInMillis
    }

    /**
     * 获取指定时间的 年份首日0:00:00的时间戳
     */
    fun getYearStartTime(timeStamp: Long, timeZone: String? = null): Long {
        val calendar = Calendar.getInstance()
        timeZone?.let { tz ->
            calendar.timeZone = TimeZone.getTimeZone(tz)
        }
        calendar.timeInMillis = timeStamp
        calendar.add(Calendar.YEAR, 0)
        calendar.add(Calendar.DATE, 0)
        calendar.add(Calendar.MONTH, 0)
        // Day-of-year 1 moves to the first day of January in the same year.
        calendar[Calendar.DAY_OF_YEAR] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    /**
     * 获取指定时间的 年份最后一天23:59:59的时间戳
     */
    fun getYearEndTime(timeStamp: Long, timeZone: String? = null): Long {
        val calendar = Calendar.getInstance()
        timeZone?.let { tz ->
            calendar.timeZone = TimeZone.getTimeZone(tz)
        }
        calendar.timeInMillis = timeStamp
        val year = calendar[Calendar.YEAR]
        // Only the year survives clear(), which leaves midnight on the first day of that year in
        // the calendar's zone.
        calendar.clear()
        calendar.set(Calendar.YEAR, year)
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999
        // Rolling day 1 back by one wraps to the last day of the same year, 365 or 366, without
        // changing the year.
        calendar.roll(Calendar.DAY_OF_YEAR, -1)
        return calendar.timeInMillis
    }

    /**
     * 获取当前时间所对于月的天数
     *
     * @param time
     * 传入日历时间
     */
    fun getCurrentMonthDaySize(time: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        // Setting day 1 and rolling back one day wraps to the last day of the same month without
        // touching the month, so the returned day number is the month length, e.g. 30 for April.
        // The default time zone is used.
        calendar.set(Calendar.DATE, 1)
        calendar.roll(Calendar.DATE, -1)
        return calendar.get(Calendar.DATE)
    }

    /**
     * 在日历上添加天数
     */
    fun getFromNowOnTimestamp(days: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // Negative days step back in time. add carries into the month and year, and the time of
        // day is kept.
        calendar.add(Calendar.DAY_OF_MONTH, days)
        return calendar.timeInMillis
    }

}
