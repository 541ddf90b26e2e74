/*
 * Supplies shared formatters for a 24-slot hourly chart. The X axis is labelled only at slots 0,
 * 11 and 23, and the Y axis hides the zero label. A description lambda turns a slot into an hour
 * range, and a parser reads yyyyMMddHH hour keys.
 */
package com.tuya.smart.lighting.monitor.ui.utils

import com.github.mikephil.charting.components.AxisBase
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.lighting.chart.fragment.formatter.MyValueFormatter

import java.text.SimpleDateFormat
import java.util.Locale

val mXFormatter: MyValueFormatter = object : MyValueFormatter() {
    override fun getFormattedValue(value: Float, base: AxisBase): String {
        L.i("ChartFormatter", "value:$value")
        // The match uses exact float equality. Any other axis value, such as 5.0, gets an empty
        // label, so at most three X ticks are labelled.
        return when {
            value.equals(0.0f) ->{
                "00:00"
            }
            value.equals(11.0f) -> {
                "12:00"
            }
            value.equals(23.0f) ->{
                "23:00"
            }
            else -> {
                ""
            }
        }
    }
}

val mYFormatter: MyValueFormatter = object : MyValueFormatter()  {
    override fun getFormattedValue(value: Float, base: AxisBase): String {
        return when {
            value.equals(0.0f) -> {
                ""
            }
            else -> {
                // Every non-zero value falls through to MyValueFormatter's own formatting.
                super.getFormattedValue(value, base)
            }
        }
    }
}
/**
 * The float is truncated to an hour, so 9.7 gives "09:00~10:00". 24 is handled separately as
 * "23:00~24:00".
 */
val mDescFormatter: (Float) -> String = {
    val hour = it.toInt()
    if(hour==24){
        "23:00~24:00"
    }else {
        "${String.format("%02d", hour)}:00~${String.format("%02d", hour + 1)}:00"
    }
}

/**
 * Parses hour keys made of a four-digit year, month, day and 24-hour hour, in the default zone.
 * Locale.US keeps the parsing independent of the device locale.
 */
val mParser = SimpleDateFormat("yyyyMMddHH", Locale.US)
