package com.example.mytestkotlin.temp

import java.util.Calendar

/**
 * The month and day ranges that a date picker offers inside a start and end time.
 */
object DatePickerUtil {

    /**
     * Months (1..12) of the year that lie between start and end.
     */
    @JvmStatic
    fun getMonthRangeForStartAndEnd(year: Int, start: Long, end: Long): Pair<Int, Int> {
        val startCalendar = calendarOf(start)
        val endCalendar = calendarOf(end)
        val first = if (year == startCalendar.get(Calendar.YEAR)) startCalendar.get(Calendar.MONTH) + 1 else 1
        val last = if (year == endCalendar.get(Calendar.YEAR)) endCalendar.get(Calendar.MONTH) + 1 else 12
        return Pair(first, last)
    }

    /**
     * Days of the month (1-based) that lie between start and end.
     */
    @JvmStatic
    fun getDayRangeForStartAndEnd(year: Int, month: Int, start: Long, end: Long): Pair<Int, Int> {
        val startCalendar = calendarOf(start)
        val endCalendar = calendarOf(end)
        val monthCalendar = Calendar.getInstance().apply {
            clear()
            set(year, month - 1, 1)
        }
        var first = 1
        var last = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        if (year == startCalendar.get(Calendar.YEAR) && month == startCalendar.get(Calendar.MONTH) + 1) {
            first = startCalendar.get(Calendar.DAY_OF_MONTH)
        }
        if (year == endCalendar.get(Calendar.YEAR) && month == endCalendar.get(Calendar.MONTH) + 1) {
            last = endCalendar.get(Calendar.DAY_OF_MONTH)
        }
        return Pair(first, last)
    }

    private fun calendarOf(time: Long): Calendar = Calendar.getInstance().apply { timeInMillis = time }
}
