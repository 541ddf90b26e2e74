/*
 * Hosts one MPAndroidChart bar chart, fills it with stacked bar entries, and passes bar selections
 * on to a lambda the caller supplies. The constructor adds and styles the chart once. Each call to
 * setBarListDate then rebuilds the data set, colors the stack segments in purpose order, and
 * rescales both axes from the entries. It also picks the horizontal zoom from how many entries
 * there are. The view registers itself as the chart's selection listener, so taps reach the stored
 * lambda, or go nowhere if none was set.
 */
package com.tuya.smart.lighting.monitor.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.tuya.smart.lighting.chart.extension.dp2px
import com.tuya.smart.lighting.chart.extension.toColor
import com.tuya.smart.lighting.chart.fragment.formatter.MyValueFormatter
import com.tuya.smart.lighting.monitor.api.MonitorConstants
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.ext.getPurposeColor

class EnergyBarChartView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet), OnChartValueSelectedListener {

    private val mBarChart: BarChart = BarChart(context)
    /**
     * Null until setOnBarValueSelectListener is called; both selection callbacks then invoke
     * nothing.
     */
    private var listener: ((Boolean, BarEntry?, Highlight?) -> Unit)? = null

    init {

        // Fixed 290 dp height converted to pixels; weight 1 shares leftover space along this
        // layout's orientation.
        val layoutParam = LayoutParams(
            LayoutParams.MATCH_PARENT,
            290.dp2px(context)
        )

        layoutParam.weight = 1f
        mBarChart.noDataText = context.resources.getString(R.string.cl_no_measure_device)
        addView(mBarChart, layoutParam)

        // Routes chart taps into onValueSelected and onNothingSelected below.
        mBarChart.onChartValueSelectedListener = this

        mBarChart.legend.isEnabled = false
        mBarChart.setLogEnabled(false)
        mBarChart.setPinchZoom(false)
        mBarChart.setDrawGridBackground(false)
        mBarChart.setDrawBarShadow(false)
        mBarChart.setDrawValueAboveBar(false)
        // A tap highlights the whole stacked bar rather than a single segment.
        mBarChart.setHighlightFullBarEnabled(true)
        mBarChart.axisLeft.apply {
            // initYAxisForData only rescales the axis when the formatter is a MyValueFormatter, so
            // replacing it disables that step.
            valueFormatter = MyValueFormatter()
            axisMinimum = 0f
            setDrawAxisLine(false)
            textColor = R.color.monitor_color_73000000.toColor(context)
            enableGridDashedLine(5f, 3f, 0f)
            gridColor = R.color.monitor_color_26000000.toColor(context)
        }

        mBarChart.apply {
            axisRight.isEnabled = false
            setScaleEnabled(false)
            description.text = ""
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setCenterAxisLabels(false)
                setDrawGridLines(false)
                setDrawLabels(true)
            }
            invalidate()
        }
    }

    fun setHighlightValues(highs: Array<Highlight>?) {
        mBarChart.highlightValues(highs)
    }

    fun setBarListDate(entries: MutableList<BarEntry>, desc: String, xFormat: ((Float) -> String)?) {
        val set = BarDataSet(entries, desc)
        set.setDrawIcons(false)

        val colors = arrayListOf<Int>()

        // Stack segment i takes the i-th purpose color; the chart cycles the list when a bar has
        // more segments than colors.
        MonitorConstants.PURPOSE_SORT.forEach { type ->
            colors.add(type.getPurposeColor(context))
        }

        set.colors = colors
        set.setDrawValues(false)


        initYAxisForData(mBarChart.axisLeft, entries)
        initXAxisForData(mBarChart.xAxis, entries, xFormat)

        // More than 15 bars forces at least 2x horizontal zoom. Fewer keep 1x, and fitScreen
        // clears any zoom left from earlier data.
        if (entries.size > 15) {
            mBarChart.setScaleMinima(2f, 1f)
        } else {
            mBarChart.setScaleMinima(1f, 1f)
            mBarChart.fitScreen()
        }

        val data = BarData(set)
        mBarChart.data = data
        mBarChart.invalidate()

    }

    private fun initYAxisForData(yAxis: YAxis?, entries: MutableList<BarEntry>) {
        yAxis?.let {
            yAxis.valueFormatter?.let {
                if (it is MyValueFormatter) {
                    // Largest stacked total of positive values, passed to the formatter before
                    // labels are drawn.
                    var max = 0f
                    entries.forEach { item ->
                        if (item.positiveSum > max) {
                            max = item.positiveSum
                        }
                    }
                    it.setMaxValue(max)
                    yAxis.axisMinimum = 0f
                    yAxis.granularity = 1f

                    // Same maximum as the loop above. A maximum of 3.2 allows label steps down to
                    // 0.001, while 12 keeps steps of at least 1.
                    if (checkDataMax(entries) > 5f) {
                        yAxis.granularity = 1f
                    } else {
                        yAxis.granularity = 0.001f
                    }

                }
            }
        }
    }

    private fun initXAxisForData(
        xAxis: XAxis,
        entries: MutableList<BarEntry>,
        xFormat: ((Float) -> String)?
    ) {
        xAxis.granularity = 1f
        xAxis.labelCount = entries.size
        // The axis starts at 0.5, so a bar centered on x = 1 sits fully inside the chart.
        xAxis.axisMinimum = 0.5f
        xAxis.valueFormatter = object : IAxisValueFormatter {
            // Without xFormat the value is rounded, so 2.6 is shown as "3".
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                xFormat?.let {
                    return xFormat(value)
                }
                return Math.round(value).toString()
            }
        }
    }

    /**
     * Returns 0 for an empty list or when no entry has a positive sum.
     */
    fun checkDataMax(entries: MutableList<BarEntry>): Float {
        var max = 0f
        entries.forEach { e ->
            if (max < e.positiveSum) {
                max = e.positiveSum
            }
        }
        return max
    }

    override fun onNothingSelected() {
        listener?.invoke(false, null, null)
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // Entries that are not bars are ignored, so the listener only ever receives a BarEntry.
        if (e is BarEntry) {
            listener?.invoke(true, e, h)
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnBarValueSelectListener(listener: (Boolean, Entry?, Highlight?) -> Unit) {
        this.listener = listener
    }
}
