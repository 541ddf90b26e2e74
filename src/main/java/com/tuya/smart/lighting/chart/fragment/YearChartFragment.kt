/*
 * Draws a twelve-month chart on top of BaseChartFragment with fixed axis bounds. It supplies the
 * date parser, formatters that label only a few ticks, and a description that looks up the word
 * for a month value.
 */
package com.tuya.smart.lighting.chart.fragment

import com.github.mikephil.charting.components.AxisBase
import com.tuya.smart.lighting.chart.const_.MONTH_WORDS_CHINA
import com.tuya.smart.lighting.chart.fragment.formatter.MyValueFormatter

import java.text.SimpleDateFormat
import java.util.Locale

class YearChartFragment : BaseChartFragment() {

    init {
        mXLabelCount = 12
        mYLabelCount = 6
        mMaxXAxis = 12f
        mMaxYAxis = 0f
        mType = 2
    }

    private val mParser = SimpleDateFormat("yyyyMMddhh", Locale.US)

    private val mXFormatter = object : MyValueFormatter(){
        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            // Only months 1, 6 and 12 get labels; every other tick prints an empty string.
            return when(value){
                1f->"01"
                6f->"06"
                12f->"12"
                else ->""
            }
        }
    }

    private val mYFormatter = object : MyValueFormatter(){
        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            return when(value){
                // Zero is left unlabeled, so the axis origin shows no number.
                0f->""
                else-> super.getFormattedValue(value,axis)
            }
        }
    }

    private val mDescFormatter = {value: Float ->
        MONTH_WORDS_CHINA[value]!!
    }

    override fun getParser() = mParser

    override fun getXFormatter() = mXFormatter

    override fun getYFormatter() = mYFormatter

    override fun getDescFormatter() = mDescFormatter

}
