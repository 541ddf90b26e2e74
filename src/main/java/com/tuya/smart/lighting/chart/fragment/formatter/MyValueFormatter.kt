/*
 * Turns chart axis values into energy labels, choosing the unit from maxValue, which callers set
 * through setMaxValue before the axis is drawn. The value is scaled to match that unit. For
 * example, with maxValue 2500 the value 1500 shows as 1.50MWh.
 */
package com.tuya.smart.lighting.chart.fragment.formatter

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.tuya.smart.lighting.monitor.api.ext.format
import java.text.DecimalFormat

open class MyValueFormatter : IAxisValueFormatter {
    private val decimalFormat = DecimalFormat("0.00")
    var maxValue: Double=0.0

    fun setMaxValue(value: Float) {
        maxValue = value.toDouble()
    }
    override fun getFormattedValue(value: Float, base: AxisBase): String {
        return when {
            // The checks run from largest to smallest, so 2,000,000 takes the GWh branch before
            // the MWh one.
            maxValue >= 1000000 -> {
                "${decimalFormat.format(value / 1000000)}GWh"
            }
            maxValue >= 1000 -> {
                "${decimalFormat.format(value / 1000)}MWh"
            }
            // values below 1 kWh are shown in Wh
            maxValue < 1.0 -> {
                "${format.format(value * 1000)} Wh"
            }
            else -> {
                "${decimalFormat.format(value)}kWh"
            }
        }
    }
}
