/*
 * Formats energy axis labels to one decimal place, choosing kWh, MWh or GWh for all labels from a
 * maximum given through setMaxValue before drawing.
 */
package com.tuya.smart.lighting.monitor.ui.widget.chart

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import java.text.DecimalFormat

class EnergyAxisValueFormatter : IAxisValueFormatter {
    private var maxValue: Double=0.0

    fun setMaxValue(maxValue: Double) {
        this.maxValue = maxValue
    }


    private var mFormat = DecimalFormat("0.0")
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // The unit follows maxValue, not value: with maxValue 2500, a value of 1500 is shown as
        // 1.5MWh.
        return if (maxValue >= 1_000_000) {
            // 将数据转换为 GWh
            "${mFormat.format(value / 1_000_000)}GWh"
        } else if (maxValue >= 1_000) {
            // 将数据转换为 MWh
            "${mFormat.format(value / 1_000)}MWh"
        } else {
            "${mFormat.format(value )}kWh"
        }
    }
}
