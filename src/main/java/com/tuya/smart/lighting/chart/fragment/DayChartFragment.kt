/*
 * Sets up an hourly day chart on top of BaseChartFragment, with the x axis running over hour
 * indexes 0 to 23 and 24 label slots. It also supplies a parser for hour-precision date strings
 * and formatters for the axis labels and the tap description. The base class reaches all of these
 * through the overridden getters.
 */
package com.tuya.smart.lighting.chart.fragment

import com.github.mikephil.charting.components.AxisBase
import com.tuya.smart.lighting.chart.fragment.formatter.MyValueFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DayChartFragment : BaseChartFragment() {

    /**
     * This init block comes before the property initializers, so it runs first, and it only sets
     * inherited fields.
     */
    init {
        mXLabelCount = 24
        mYLabelCount = 6
        mMaxXAxis = 23f
        mMaxYAxis = 0f
        mMinXAxis = 0f

        mType = Calendar.HOUR_OF_DAY
    }

    private val mParser = SimpleDateFormat("yyyyMMddHH", Locale.US)
    private val mXFormatter = object : MyValueFormatter() {
        override fun getFormattedValue(value: Float, base: AxisBase): String {
            // Only hours 0, 11 and 23 get text, so the 24 slots show three ticks, and index 11 is
            // labelled "12:00".
            return when (value) {
                0f -> "00:00"
                11f -> "12:00"
                23f -> "23:00"
                else -> ""
            }
        }
    }
    private val mYFormatter = object : MyValueFormatter() {
        override fun getFormattedValue(value: Float, base: AxisBase): String {
            return when (value) {
                // Hides the zero label on the y axis and hands every other value to the inherited
                // formatting.
                0f -> ""
                else -> super.getFormattedValue(value, base)
            }
        }
    }
    /**
     * Truncates the value to an hour and prints a one-hour range, so 5.7f gives "05:00~06:00"; 24
     * is special-cased, and 23 also ends up as "23:00~24:00".
     */
    private val mDescFormatter: (Float) -> String = {
        val outHour = it.toInt()
        if (outHour == 24) {
            "23:00~24:00"
        } else {
            "${String.format("%02d", outHour)}:00~${
                String.format(
                    "%02d",
                    outHour + 1
                )
            }:00"
        }
    }

    override fun getParser(): SimpleDateFormat {
        return mParser
    }

    override fun getXFormatter(): MyValueFormatter {
        return mXFormatter
    }

    override fun getYFormatter(): MyValueFormatter {
        return mYFormatter
    }

    override fun getDescFormatter(): (Float) -> String {
        return mDescFormatter
    }


}
