/*
 * Holds a log tag and two month-label tables keyed by month number as a Float from 1f to 12f: one
 * maps to English names, the other to zero-padded two-digit strings.
 */
package com.tuya.smart.lighting.chart.const_

const val TAG: String = "LightingChart"


/**
 * Keys are Float, so MONTH_WORDS[3f] gives "Mar"; a key outside 1f..12f gives null.
 */
val MONTH_WORDS: HashMap<Float, String> = hashMapOf(
    Pair(1f, "Jan"),
    Pair(2f, "Feb"),
    Pair(3f, "Mar"),
    Pair(4f, "Apr"),
    Pair(5f, "May"),
    Pair(6f, "Jun"),
    Pair(7f, "July"),
    Pair(8f, "Aug"),
    Pair(9f, "Sep"),
    Pair(10f, "Oct"),
    Pair(11f, "Nov"),
    Pair(12f, "Dec"),
)

val MONTH_WORDS_CHINA: HashMap<Float, String> = hashMapOf(
    Pair(1f, "01"),
    Pair(2f, "02"),
    Pair(3f, "03"),
    Pair(4f, "04"),
    Pair(5f, "05"),
    Pair(6f, "06"),
    Pair(7f, "07"),
    Pair(8f, "08"),
    Pair(9f, "09"),
    Pair(10f, "10"),
    Pair(11f, "11"),
    Pair(12f, "12"),
)
