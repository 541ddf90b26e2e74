/*
 * Draws energy readings as line series in an MPAndroidChart LineChart, with a tap-to-inspect
 * popup. Callers call reset(), add series with addLineDataSet(), set the axis fields, then call
 * showChart() to build the LineData and style the axes. Every added series is kept in
 * mAllLineData, but only the first series added after a reset goes into mShowingLineData, gets a
 * colour and is plotted. Tapping a point opens a PopupWindow listing each plotted series' values
 * at that x, placed above the highest point found there.
 */
package com.tuya.smart.lighting.monitor.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointD
import com.google.android.flexbox.FlexboxLayout
import com.tuya.smart.lighting.chart.extension.dp2px
import com.tuya.smart.lighting.chart.extension.px2dp
import com.tuya.smart.lighting.chart.extension.toColor
import com.tuya.smart.lighting.chart.extension.toDrawable
import com.tuya.smart.lighting.chart.fragment.formatter.MyValueFormatter
import com.tuya.smart.lighting.chart.mpandroid.MyLineChartRenderer
import com.tuya.smart.lighting.chart.mpandroid.MyXAxisRenderer
import com.tuya.smart.lighting.chart.mpandroid.MyYAxisRenderer
import com.tuya.smart.lighting.monitor.api.ext.toEnergyUnit
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.uispecs.component.ShadowDrawable
import java.util.concurrent.CopyOnWriteArrayList

class EnergyChartView : LinearLayout {

    /**
     * Also gates plotting: showChart puts series into LineData only when this is above 0, and
     * reset sets it back to 0.
     */
    var maxYAxis = 0f
    var minYAxis = 0f
    /**
     * 0 leaves the x-axis maximum as the chart computes it.
     */
    var maxXAxis = 0f
    /**
     * -1 keeps the x-axis minimum at 0; any other value becomes the minimum.
     */
    var minXAxis = 0f
    /**
     * 0 keeps the chart's default label count; a non-zero value forces exactly that many x labels.
     */
    var xLabelCount = 0
    var yLabelCount = 0
    var xFormatter: IAxisValueFormatter? = null
    var yFormatter: IAxisValueFormatter? = null
    /**
     * Turns the tapped x value into the popup's time text; when null, the text is set to null.
     */
    var formatter: ((Float) -> String)? = null
    private val UNCHECKED_TAG_COLOR = Color.parseColor("#DADDE2")
    /**
     * Line colour and gradient fill pairs, resolved from resources at construction; reset copies
     * them back into mColorPairs.
     */
    private val mAllColorPairs = arrayListOf<Pair<Int, Drawable>>(
        Pair(
            R.color.monitor_color_73a0fa.toColor(context),
            R.drawable.monitor_gradient_blue.toDrawable(context)
        ),
        Pair(
            R.color.lighting_chart_legend_red.toColor(context),
            R.drawable.lighting_gradient_red.toDrawable(context)
        ),
        Pair(
            R.color.lighting_chart_legend_green.toColor(context),
            R.drawable.lighting_gradient_green.toDrawable(context)
        ),
        Pair(
            R.color.lighting_chart_legend_yellow.toColor(context),
            R.drawable.lighting_gradient_yellow.toDrawable(context)
        )
    )
    /**
     * Working colour queue: setupColor removes its head, so a pair is used once until the next
     * reset.
     */
    private val mColorPairs = mutableListOf<Pair<Int, Drawable>>().apply {
        addAll(mAllColorPairs)
    }
    private val mLineChart: LineChart = LineChart(context)
    private val mFlowTagLayout: FlexboxLayout = FlexboxLayout(context)
    /**
     * Keyed by series description, so adding a duplicate description replaces the earlier set but
     * keeps its original position.
     */
    private val mAllLineData: LinkedHashMap<String, ILineDataSet> = linkedMapOf()
    private val mShowingLineData: LinkedHashMap<String, ILineDataSet> = linkedMapOf()
    /**
     * Replaced on every tap; onDetachedFromWindow dismisses whichever instance is current.
     */
    private var mPopupWindow: PopupWindow = PopupWindow()
    private var mLineData: LineData? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {

        orientation = VERTICAL

        // Fixed 210dp height; weight 1 lets the chart share any extra space in the vertical
        // layout.
        val height = 210.dp2px(context)
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height).apply {
            weight = 1f
        }
        val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.color = Color.BLACK
        mPaint.alpha = 90
        mPaint.textAlign = Paint.Align.CENTER
        mPaint.textSize = context.resources.getDimension(R.dimen.ts_30)
        // PAINT_INFO is the paint the chart uses for its no-data message.
        mLineChart.setPaint(mPaint, Chart.PAINT_INFO)
        mLineChart.setNoDataText(context.resources.getString(R.string.cl_no_measure_device))
        addView(mLineChart, layoutParams)
        mLineChart.run {
            setMinOffset(5f)
            setExtraTopOffset(20f)
            setExtraBottomOffset(20f)
            val legend = legend
            legend.isEnabled = false
            // showChart casts rendererLeftYAxis to MyYAxisRenderer, so this renderer must stay in
            // place or that cast throws ClassCastException.
            renderer = MyLineChartRenderer(this, animator, viewPortHandler)
            rendererLeftYAxis = MyYAxisRenderer(
                this@EnergyChartView.mLineChart,
                viewPortHandler,
                axisLeft,
                getTransformer(YAxis.AxisDependency.LEFT)
            )
            setLogEnabled(false)
            setXAxisRenderer(
                MyXAxisRenderer(
                    viewPortHandler,
                    xAxis,
                    getTransformer(YAxis.AxisDependency.LEFT)
                )
            )
        }
        mLineChart.invalidate()
    }

    /**
     * Clears all series and restores the full colour queue; with maxYAxis at 0, the following
     * showChart(true) passes an empty LineData and flags the reset to the y-axis renderer.
     */
    fun reset() {
        mAllLineData.clear()
        mShowingLineData.clear()
        mColorPairs.clear()
        mColorPairs.addAll(mAllColorPairs)
        maxYAxis = 0f
        showChart(true)
    }

    fun addLineDataSet(
        entries: MutableList<Entry>,
        desc: String,
        append: Boolean = false,
    ) {
        // True only when nothing is shown yet. For example, adding "A", "B" and "C" after a reset
        // plots only A in the first colour, while B and C are stored in grey.
        val needShow = mShowingLineData.size == 0
        val lineDataSet = LineDataSet(entries, desc)
        lineDataSet.highLightColor = Color.parseColor("#A5ACB2")
        // The highlight width setter takes dp, so 1 pixel is converted first.
        lineDataSet.highlightLineWidth = 1.px2dp(context)
        // Dash 5 long, gap 3, phase 0.
        lineDataSet.enableDashedHighlightLine(5f, 3f, 0f)
        lineDataSet.setDrawHorizontalHighlightIndicator(false)
        lineDataSet.setDrawVerticalHighlightIndicator(true)
        lineDataSet.setDrawCircles(false)
        lineDataSet.setDrawValues(false)
        lineDataSet.setDrawFilled(true)
        if (needShow) {
            setupColor(lineDataSet)
            mShowingLineData[desc] = lineDataSet
        } else {
            lineDataSet.color = UNCHECKED_TAG_COLOR
        }
        mAllLineData[desc] = lineDataSet
    }

    /**
     * Finds the largest y across all stored series, hidden ones included, and passes it to a
     * MyValueFormatter on the left axis; other formatters are left alone. Peaks of 1200 and 850
     * give setMaxValue(1200), and all-negative data gives 0 because yMax starts at 0.
     */
    private fun checkThousandMax(
        entries: LinkedHashMap<String, ILineDataSet>,
        axisLeft: YAxis?,
    ) {
        val valueFormatter = axisLeft?.valueFormatter
        if (valueFormatter is MyValueFormatter) {
            var yMax = 0f
            entries.forEach { entry ->
                val lineDataSet = entry.value
                for (i in 0 until lineDataSet.entryCount) {
                    lineDataSet.getEntryForIndex(i)?.run {
                        if (y > yMax)
                            yMax = y
                    }
                }
            }
            valueFormatter.setMaxValue(yMax)
        }
    }

    fun showChart(isReset: Boolean = false) {
        // Only visible series are plotted, and getCleanData drops any that have no entries.
        mLineData = if (maxYAxis > 0) {
            val dataSet = mShowingLineData.values.toList().getCleanData()
            LineData(dataSet)
        } else {
            LineData()
        }
        var mRenderLeftYAxis = mLineChart.rendererLeftYAxis
        (mRenderLeftYAxis as MyYAxisRenderer).setReset(isReset)
        mLineChart.run {
            data = mLineData
            setHighlightPerTapEnabled(true)
            setHighlightPerDragEnabled(false)
            description = null
            setTouchEnabled(true)
            setScaleEnabled(false)
            setDrawBorders(false)
            // The listener is replaced on each call, so repeated showChart calls do not stack
            // handlers.
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry, h: Highlight) {
                    showPopupWindow(e, h)
                }

                override fun onNothingSelected() {
                    dismissPopupWindow()
                }
            })
            // The formatter fields are read here, so they must be set before showChart to take
            // effect.
            xAxis.run {
                axisLineWidth = 0f
                valueFormatter = xFormatter
                position = XAxis.XAxisPosition.BOTTOM
                textColor = Color.parseColor("#8034363C")
                gridColor = Color.parseColor("#A5ACB2")
                textSize = 10f
                axisLineColor = 0
                axisMinimum = 0f
                yOffset = 10f
                if (minXAxis != -1f) {
                    axisMinimum = minXAxis
                }
                if (maxXAxis != 0f) {
                    axisMaximum = maxXAxis
                }
                if (xLabelCount != 0) {
                    setLabelCount(xLabelCount, true)
                }
                setAvoidFirstLastClipping(true)
                setDrawLabels(true)
                setDrawGridLines(false)
            }
            axisLeft.run {
                axisLineWidth = 0f
                valueFormatter = yFormatter
                axisLineColor = 0
                textColor = Color.parseColor("#800A84F7")
                axisMinimum = 0f
                axisMinimum = minYAxis
                axisMaximum = maxYAxis
                if (yLabelCount != 0) {
                    setLabelCount(yLabelCount, true)
                }
                setDrawTopYLabelEntry(true)
                position = YAxis.YAxisLabelPosition.INSIDE_CHART
                setDrawLabels(true)
                setDrawGridLines(true)
                setDrawZeroLine(false)
                enableGridDashedLine(5f, 3f, 0f)
            }
            axisRight.isEnabled = false
            // Runs after yFormatter is assigned, so it updates the formatter that will actually
            // draw the labels.
            checkThousandMax(mAllLineData, axisLeft)
        }

        // Clears any selection left over from the previous data.
        mLineChart.highlightValues(null)
        mLineChart.invalidate()
    }

    /**
     * Copies into a CopyOnWriteArrayList so remove() during forEach iterates a snapshot instead of
     * throwing ConcurrentModificationException.
     */
    private fun List<ILineDataSet>.getCleanData(): List<ILineDataSet> {
        return CopyOnWriteArrayList<ILineDataSet>().apply {
            addAll(this@getCleanData)
            forEach {
                if (it.entryCount <= 0) {
                    this.remove(it)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mPopupWindow.dismiss()
    }

    private fun showPopupWindow(
        e: Entry,
        h: Highlight,
    ) {
        // No popup appears when findTargetPosition returns null, which happens when no LineData
        // has been built.
        findTargetPosition(e, h)?.run {
            val view =
                View.inflate(context, R.layout.lighting_chart_marker_view, null) as ViewGroup
            val container = view.findViewById<LinearLayout>(R.id.ll_container)
            mShowingLineData.forEach { pair ->
                val key = pair.key
                val dataSet = pair.value
                // Returns every entry whose x equals the tapped x, so one series can add several
                // rows.
                val entrySet = dataSet.getEntriesForXValue(e.x)
                entrySet.forEach { entry ->
                    val item = LayoutInflater.from(context).inflate(
                        R.layout.lighting_chart_marker_item, view, false
                    )
                    val tagSeriesName = item.findViewById<TextView>(R.id.tv_key)
                    val tagSeriesValue = item.findViewById<TextView>(R.id.tv_value)
                    tagSeriesName.text = key
                    tagSeriesValue.text = entry.y.toDouble().toEnergyUnit()
                    container.addView(item)
                }
            }
            val labelTv = view.findViewById<TextView>(R.id.tv_time)
            labelTv.text = formatter?.invoke(e.x)
            // Zero specs are UNSPECIFIED, so the view reports its natural size, which is then used
            // to size the popup.
            view.measure(0, 0)
            mPopupWindow = PopupWindow(view.measuredWidth, view.measuredHeight)
            mPopupWindow.contentView = view
            mPopupWindow.isOutsideTouchable = true
            // Removes the chart highlight whenever the popup closes, including outside touches.
            mPopupWindow.setOnDismissListener { mLineChart.highlightValues(null) }
            val xPosition = this.x.toInt()
            // showAsDropDown offsets are measured from the anchor's bottom-left corner, so
            // subtracting the chart height moves the origin to the chart top. For example, chart
            // height 600 and point y 400 give -200, and a popup 150 tall then gets an offset of
            // -200-150-40 = -390, placing it above the point.
            val yPosition = -mLineChart.viewPortHandler.chartHeight + this.y
            val popupWidth = mPopupWindow.contentView.measuredWidth
            val popupHeight = mPopupWindow.contentView.measuredHeight
            ShadowDrawable.setShadowDrawable(
                mPopupWindow.contentView,
                resources.getColor(R.color.white),
                resources.getDimensionPixelOffset(R.dimen.dp_6),
                resources.getColor(R.color.monitor_color_1a000000),
                resources.getDimensionPixelOffset(R.dimen.dp_5),
                resources.getDimensionPixelOffset(R.dimen.dp_0),
                resources.getDimensionPixelOffset(R.dimen.dp_4)
            )
            mPopupWindow.showAsDropDown(
                mLineChart, xPosition - popupWidth / 2, yPosition.toInt() - popupHeight - 40
            )
        }
    }

    private fun dismissPopupWindow() {
        mPopupWindow.dismiss()
        mLineChart.highlightValues(null)
    }

    /**
     * When the queue is empty, the series keeps the library's default colour.
     */
    private fun setupColor(lineDataSet: LineDataSet) {
        if (mColorPairs.isEmpty())
            return
        val colorPair = mColorPairs.removeAt(0)
        lineDataSet.color = colorPair.first
        lineDataSet.fillDrawable = colorPair.second
    }

    /**
     * 根据Entry、Highlight找到Entry在图中的点位置
     * 1.Entry所属DataSet的axisDependency
     * 2.通过LineDataSet.getEntriesForXValue()获取同一X轴位置的多条记录
     */
    private fun findTargetPosition(
        e: Entry,
        h: Highlight,
    ): MPPointD? {
        // Starts from the tapped entry, then checks every visible series for entries at the same x
        // and keeps the one with the greatest y. For example, a tap at y 30 where another series
        // has 45 anchors the popup at 45, converted with that series' axis.
        mLineData?.run {
            // h.dataSetIndex points into mLineData, which holds only non-empty visible series.
            val lineDataSet = getDataSetByIndex(h.dataSetIndex)
            var targetY = e
            var targetLineData = lineDataSet as ILineDataSet
            mShowingLineData.forEach { entry ->
                val dataSet = entry.value
                val entrySet = dataSet.getEntriesForXValue(e.x)
                if (entrySet != null && entrySet.size > 0) {
                    entrySet.forEach {
                        if (it.y > targetY.y) {
                            targetY = it
                            targetLineData = dataSet
                        }
                    }
                }
            }
            return mLineChart.getTransformer(targetLineData.axisDependency)
                .getPixelForValues(targetY.x, targetY.y)
        }
        return null
    }
}
