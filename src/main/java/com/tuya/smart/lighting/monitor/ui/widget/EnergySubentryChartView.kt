/*
 * Wraps a single MPAndroidChart LineChart that is configured once in init: no legend, no zoom,
 * highlighting by tap only, just the left axis with a dashed grid, and x labels at the bottom.
 * setLineListData replaces the chart data with one bezier data set and then re-tunes both axes
 * from the same entries. Chart selection callbacks are forwarded to the lambda from
 * setOnValueSelectedListener. showPopupWindow takes an entry and highlight and places a marker
 * popup above that point, clearing the chart highlight when the popup is dismissed.
 */
package com.tuya.smart.lighting.monitor.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.tuya.smart.lighting.chart.extension.dp2px
import com.tuya.smart.lighting.chart.extension.toColor
import com.tuya.smart.lighting.chart.fragment.formatter.MyValueFormatter
import com.tuya.smart.lighting.monitor.api.ext.toEnergyUnit
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.uispecs.component.ShadowDrawable
import java.util.ArrayList

class EnergySubentryChartView(context: Context, attr: AttributeSet) :
    LinearLayout(context, attr), OnChartValueSelectedListener {

    /**
     * The chart is built in code and added in init at 220dp high with weight 1, so it fills the
     * width of this layout.
     */
    private val mLineChart = LineChart(context)
    /**
     * Receives true with the selected entry and highlight on a tap, or false with two nulls when
     * the selection is cleared. It stays null until a listener is registered.
     */
    private var listener: ((Boolean, Entry?, Highlight?) -> Unit)? = null

    init {
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            220.dp2px(context)
        )
        params.weight = 1f
        addView(mLineChart, params)
        // This text is drawn while no data has been set.
        mLineChart.setNoDataText(context.resources.getString(R.string.cl_no_measure_device))
        mLineChart.setOnChartValueSelectedListener(this)
        val l: Legend = mLineChart.legend
        l.isEnabled = false

        mLineChart.setLogEnabled(false)
        mLineChart.setPinchZoom(false)
        mLineChart.setScaleEnabled(false)
        mLineChart.setDrawGridBackground(false)
        val description = mLineChart.description
        description.text = ""
        mLineChart.isHighlightPerDragEnabled = false
        mLineChart.isHighlightPerTapEnabled = true
        val yAxis = mLineChart.axisLeft
        // The left axis must keep a MyValueFormatter, because initYAxisForData returns early
        // without touching the axis otherwise.
        yAxis.valueFormatter = MyValueFormatter()
        yAxis.axisMinimum = 0f
        yAxis.granularity = 1f
        yAxis.setDrawAxisLine(false)
        yAxis.textColor = R.color.monitor_color_73000000.toColor(context)
        yAxis.enableGridDashedLine(5f, 3f, 0f)
        yAxis.gridColor = R.color.monitor_color_26000000.toColor(context)

        val rightAxis: YAxis = mLineChart.axisRight
        rightAxis.isEnabled = false
        mLineChart.setScaleEnabled(false)
        val xAxis: XAxis = mLineChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setCenterAxisLabels(false)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(true)

        mLineChart.invalidate()
    }

    fun setLineListData(
        entries: List<Entry>,
        desc: String,
        xFormat: ((Float) -> String)?
    ) {
        // Every call builds a fresh LineData holding this one set, so earlier data is replaced
        // rather than appended.
        val set = LineDataSet(entries, desc)
        set.setDrawIcons(true)
        set.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set.lineWidth = 2f
        set.setDrawValues(false)
        set.setDrawCircles(false)
        set.color = context.resources.getColor(R.color.monitor_color_5b8ff9)
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set) // add the data sets
        val data = LineData(dataSets)
        mLineChart.data = data
        val xAxis = mLineChart.xAxis
        initXAxisForData(xAxis, entries,xFormat)
        val yAxis = mLineChart.axisLeft
        initYAxisForData(yAxis, entries)
        mLineChart.invalidate()
    }

    /**
     * 初始化X轴
     *
     * @param xAxis
     * @param energyList
     */
    private fun initXAxisForData(
        xAxis: XAxis,
        energyList: List<Entry>,
        xFormat: ((Float) -> String)?
    ) {
        xAxis.granularity = 1f
        // One label is requested per entry with a step of 1 starting at 0, e.g. 12 entries ask for
        // 12 labels.
        xAxis.labelCount = energyList.size
        xAxis.axisMinimum = 0f
        xAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                // Without xFormat the axis value is rounded to the nearest integer, e.g. 2.6 is
                // shown as "3".
                return xFormat?.invoke(value) ?: Math.round(value).toString()
            }
        }
    }

    /**
     * 初始化Y轴
     *
     * @param yAxis
     * @param energyList
     */
    fun initYAxisForData(
        yAxis: YAxis?,
        energyList: List<Entry>
    ) {
        if (yAxis != null) {
            val yAxisFormat: IAxisValueFormatter? = yAxis.valueFormatter
            if (yAxisFormat == null || yAxisFormat !is MyValueFormatter) {
                return
            }
            // The running maximum starts at 0, so an empty or all-negative list gives the
            // formatter a maximum of 0.
            var maxEnergy = 0f
            for (entry in energyList) {
                if (entry.y > maxEnergy) {
                    maxEnergy = entry.y
                }
            }
            yAxisFormat.setMaxValue(maxEnergy)
            // A maximum above 5 keeps whole-number ticks. A maximum of 5 or less allows steps down
            // to 0.001, so a series peaking at 0.8 can get fractional ticks.
            if (checkDataMax(energyList) > 5f) {
                yAxis.granularity = 1f
            } else {
                yAxis.granularity = 0.001f
            }
        }
    }


    override fun onValueSelected(e: Entry?, h: Highlight?) {
        listener?.invoke(true,e,h)
    }

    override fun onNothingSelected() {
        listener?.invoke(false,null,null)
    }

    fun setOnValueSelectedListener(listener: (Boolean, Entry?, Highlight?) -> Unit) {
        this.listener = listener
    }



    /**
     * Returns the largest y value, or 0 when the list is empty or holds no positive values.
     */
    fun checkDataMax(energyList: List<Entry>): Float {
        var maxEnergy = 0f
        for (entry in energyList) {
            if (maxEnergy < entry.y) {
                maxEnergy = entry.y
            }
        }
        return maxEnergy
    }

    /**
     * 显示PopupWindow
     *
     * @param e
     * @param h
     */
    fun showPopupWindow(
        e: Entry?,
        h: Highlight?,
        title:String
    ) {
        // Nothing is shown unless both the entry and the highlight are present.
        if (null == e || null == h) return
        // This requires that chart data was set by setLineListData first.
        val data: LineData = mLineChart.data as LineData
        data.let {
            val dataSet = it.getDataSetByIndex(h.getDataSetIndex())
            // The transformer of the data set's axis converts the entry's value into pixel
            // coordinates inside the chart view.
            val pixelForValues = mLineChart.getTransformer(dataSet.axisDependency)
                .getPixelForValues(e.x, e.y)
            if (pixelForValues == null) return
            val view: ViewGroup =
                View.inflate(context, R.layout.lighting_chart_marker_view, null) as ViewGroup
            val llContainer = view.findViewById<LinearLayout>(R.id.ll_container)
            val itemMarkerView =
                LayoutInflater.from(context).inflate(R.layout.lighting_chart_marker_item, view ,false)
            val tvKay = itemMarkerView.findViewById<TextView>(R.id.tv_key)
            val tvValue = itemMarkerView.findViewById<TextView>(R.id.tv_value)
            tvKay.text = context.resources.getString(R.string.ty_lamp_monitor_energy) + ": "
            tvValue.text = "${e.y.toDouble().toEnergyUnit()}"
            llContainer.addView(itemMarkerView)
            val mTvTitle = view.findViewById<TextView>(R.id.tv_time)
            mTvTitle.text = title
            mTvTitle.setLines(1)
            mTvTitle.ellipsize = TextUtils.TruncateAt.END
            // Measuring with UNSPECIFIED lets the popup take exactly the size of its content.
            view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            val window = PopupWindow(view.measuredWidth,view.measuredHeight)
            window.contentView = view
            window.isOutsideTouchable = true
            // Clearing the highlight on dismiss keeps the chart from keeping the selected point
            // marked after the popup closes.
            window.setOnDismissListener { mLineChart.highlightValues(null) }
            ShadowDrawable.setShadowDrawable(
                window.contentView,
                resources.getColor(R.color.white),
                resources.getDimensionPixelOffset(R.dimen.dp_6),
                resources.getColor(R.color.monitor_color_1a000000),
                resources.getDimensionPixelOffset(R.dimen.dp_5),
                resources.getDimensionPixelOffset(R.dimen.dp_0),
                resources.getDimensionPixelOffset(R.dimen.dp_4)
            )

            val x = pixelForValues.x.toInt()
            // showAsDropDown offsets from the anchor's bottom-left corner. Subtracting the chart
            // height moves the origin to the top, and adding the point's pixel y moves it to the
            // point. For example, a chart 600 high and a point at y 200 give -400. A popup 80 high
            // then gets -400 - 80 - 40 = -520, so it sits 40px above the point.
            val y = -mLineChart.viewPortHandler.chartHeight.toDouble() + pixelForValues.y

            // Subtracting half the popup width centres the popup horizontally on the point.
            window.showAsDropDown(mLineChart, x - window.contentView.measuredWidth / 2,(y).toInt()-window.contentView.measuredHeight - 40)
        }
    }
}
