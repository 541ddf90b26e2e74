package com.tuya.smart.lighting.chart.view

/**
 * Integer codes for how far down a date is formatted.
 */
object DateMode {
    /**
     * 格式化格式为 X年X月X日
     */
    const val MODE_YEAR_MOON_DAY: Int = 1

    /**
     * 格式化格式 X年X月
     */
    const val MODE_YEAR_MOON: Int = 2

    /**
     * 格式化年格式 X年
     */
    const val MODE_YEAR :Int =3
}
