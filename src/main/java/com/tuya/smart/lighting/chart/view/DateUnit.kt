/*
 * The step and display granularity: one day, month or year.
 */
package com.tuya.smart.lighting.chart.view

enum class DateUnit {
    DAY, MONTH, YEAR
}
