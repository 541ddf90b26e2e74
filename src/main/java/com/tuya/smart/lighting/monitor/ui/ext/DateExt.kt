/*
 * Turns day, year and month numbers into localized labels, and formats epoch milliseconds with a
 * pattern. Each label is stored per number in a process-wide map, so its string resource is looked
 * up only on the first call for that number. The day and year helpers add the localized suffix
 * unless the resource text is the bare English word, in which case the label is just the number.
 */
package com.tuya.smart.lighting.monitor.ui.ext

import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.utils.ContextUtils

import java.text.SimpleDateFormat

var dayStrCache = HashMap<Int, String>()

var yearStrCache = HashMap<Int, String>()

var weekStrCache = HashMap<Int, String>()

var monthStrCache = HashMap<Int, String>()

fun Int.toDayString(): String {
    return if (dayStrCache.containsKey(this)) {
        dayStrCache[this] ?: ""
    } else {
        val dayStr = ContextUtils.getString(R.string.ty_lamp_of_day)
        // The suffix decides the label. With a resource text of "d", 5 gives "5d". With "day", 5
        // gives "5".
        dayStrCache[this] = when (dayStr) {
            "day" -> this.toString()
            else -> this.toString() + dayStr
        }
        val result = dayStrCache[this] ?: ""
        result
    }
}

fun Int.toYearString(): String {
    return if (yearStrCache.containsKey(this)) {
        yearStrCache[this] ?: ""
    } else {
        val yearStr = ContextUtils.getString(R.string.ty_lamp_of_year)
        // Both the lower-case and capitalized English words count as "no suffix" here.
        yearStrCache[this] = when (yearStr) {
            "year", "Year" -> this.toString()
            else -> this.toString() + yearStr
        }
        val result = yearStrCache[this] ?: ""
        result
    }
}

fun Int.toMonth(): String {
    return if (monthStrCache.containsKey(this)) {
        monthStrCache[this] ?: ""
    } else {
        // Numbers outside 1..12 map to an empty label, and that empty label is cached like any
        // other.
        monthStrCache[this] = when (this) {
            1 -> ContextUtils.getString(R.string.ty_lamp_month_1)
            2 -> ContextUtils.getString(R.string.ty_lamp_month_2)
            3 -> ContextUtils.getString(R.string.ty_lamp_month_3)
            4 -> ContextUtils.getString(R.string.ty_lamp_month_4)
            5 -> ContextUtils.getString(R.string.ty_lamp_month_5)
            6 -> ContextUtils.getString(R.string.ty_lamp_month_6)
            7 -> ContextUtils.getString(R.string.ty_lamp_month_7)
            8 -> ContextUtils.getString(R.string.ty_lamp_month_8)
            9 -> ContextUtils.getString(R.string.ty_lamp_month_9)
            10 -> ContextUtils.getString(R.string.ty_lamp_month_10)
            11 -> ContextUtils.getString(R.string.ty_lamp_month_11)
            12 -> ContextUtils.getString(R.string.ty_lamp_month_12)
            else -> ""
        }
        val result = monthStrCache[this] ?: ""
        result
    }
}

fun Long.format(format: String): String {
    // A new SimpleDateFormat is built on every call, using the default locale and time zone. The
    // parameter is a SimpleDateFormat pattern such as "yyyy-MM-dd HH:mm".
    val format = SimpleDateFormat(format)
    return format.format(this)
}
