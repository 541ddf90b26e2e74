/*
 * Draws a day-by-day chart for one month on top of BaseChartFragment. Its x axis spans the month's
 * day count, which is recomputed from mCalendar on every refresh. It also supplies the parser,
 * axis formatters and description formatter that the base class asks for.
 */
package com.tuya.smart.lighting.chart.fragment

import android.os.Build

import com.github.mikephil.charting.components.AxisBase
import com.tuya.smart.lighting.chart.const_.MONTH_WORDS_CHINA
import com.tuya.smart.lighting.chart.fragment.formatter.MyValueFormatter

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class MonthChartFragment : BaseChartFragment() {

    init {
        mXLabelCount = 3
        mYLabelCount = 6
        mMaxXAxis = getDayOfMonth()
        mMaxYAxis = 0f
        mType = 5

    }

    /**
     * Parses keys with a 24-hour hour field.
     */
    private val mParser = SimpleDateFormat("yyyyMMddHH", Locale.US)

    fun isChinese(): Boolean {
        // Returns false while the fragment has no context. On API 24 and later it reads the first
        // entry of the configured locale list.
        context?.let {
            val locale: Locale
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = it.resources.configuration.locales[0]
            } else {
                locale = it.resources.configuration.locale
            }
            val language = locale.language
            return language.endsWith("zh")
        }
        return false
    }

    private val mXFormatter = object : MyValueFormatter() {
        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            // Labels only three kinds of ticks. Value 1 gives "01", values within 10 of the month
            // length give that length, and the rest give a midpoint that depends on the length.
            // For a 31-day month, value 16 is 15 away and prints "16", while value 25 is 6 away
            // and prints "31".
            return when (value) {
                1f -> "01"
                else -> if (Math.abs(value - mMaxXAxis) < 10) "${mMaxXAxis.toInt()}" else
                    when (mMaxXAxis) {
                        31f -> "16"
                        30f -> "15"
                        else -> "14"
                    }

            }
        }
    }

    private fun getDayOfMonth(): Float {
        // Falls back to the current month's length while isCalendarInitialized() is false, as when
        // the init block runs.
        return if (isCalendarInitialized()) {
            mCalendar.getActualMaximum(Calendar.DATE).toFloat()
        } else {
            Calendar.getInstance().getActualMaximum(Calendar.DATE).toFloat()
        }
    }

    override fun refresh(selectedAreaIds: ArrayList<Long>) {
        // Recomputed before the base refresh so the axis matches the calendar the parent just set.
        // For example, February 2024 yields 29, and the midpoint label becomes "14".
        mMaxXAxis = getDayOfMonth()
        super.refresh(selectedAreaIds)
    }

    private val mYFormatter = object : MyValueFormatter() {
        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            return when(value){
                // Leaves the zero tick on the y axis unlabeled.
                0f->""
                else-> super.getFormattedValue(value, axis)
            }
        }
    }

    private val mDescFormatter = { value: Float ->
        val month = mCalendar.get(Calendar.MONTH) + 1
        val day = value.toInt().toString().let {
            when(it.length){
                1 -> "0$it"
                else -> it
            }
        }
        "${MONTH_WORDS_CHINA[month.toFloat()]}-${day} "
    }

    override fun getParser() = mParser

    override fun getXFormatter() = mXFormatter

    override fun getYFormatter() = mYFormatter

    override fun getDescFormatter() = mDescFormatter
}
