/*
 * Formats an energy amount given in kWh as two-decimal text, switching to Wh, MWh or GWh; all
 * three functions use the same thresholds and share one mutable top-level DecimalFormat, so 2500.0
 * gives 2.50 MWh.
 */
package com.tuya.smart.lighting.monitor.api.ext

import java.text.DecimalFormat

var format = DecimalFormat("0.00")

fun Double.toEnergyUnit(): String {
    return when {
        this >= 1000 * 1000 -> format.format(this / (1000 * 1000)) + " GWh"
        this >= 1000 -> format.format(this / (1000)) + " MWh"
        // Any value below 1, negatives included, is shown in Wh, so 0.5 becomes 500.00 Wh.
        this < 1 -> format.format(this * 1000) + " Wh"
        else -> format.format(this) + " kWh"
    }
}

fun Double.toEnergyUnitValue(): String {
    return when {
        this >= 1000 * 1000 -> format.format(this / (1000 * 1000))
        this >= 1000 -> format.format(this / (1000))
        this < 1 -> format.format(this * 1000)
        else -> format.format(this)
    }
}

fun Double.toEnergyUnitName(): String {
    return when {
        this >= 1000 * 1000 -> "GWh"
        this >= 1000 -> "MWh"
        this < 1 -> "Wh"
        else -> "kWh"
    }
}
