/*
 * Shows stacked energy bars, one per chart period, with a two-column legend of purpose categories
 * and a detail popup for a tapped bar. updateBarChartDate is the entry point: it stores the mode
 * and data, rebuilds the legend and toggles the empty state through checkAllPurposeList, then
 * turns each ChartBean into a BarEntry whose stack follows MonitorConstants.PURPOSE_SORT. The
 * bar-select listener maps the tapped x back into chartEnergyData, so bar order and list order
 * must match. The popup reads timeMode from the same update, and closing the popup clears the
 * chart highlight.
 */
package com.tuya.smart.lighting.monitor.ui.view.module

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.tuya.smart.lighting.chart.extension.dp2px
import com.tuya.smart.lighting.monitor.api.MonitorConstants
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.adapter.EnergySubentryTitleAdapter
import com.tuya.smart.lighting.monitor.ui.widget.EnergyBarChartView
import com.tuya.smart.lighting.monitor.ui.widget.popupwindown.CharEnergySubentryPopup
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.uispecs.component.ShadowDrawable

import kotlinx.android.synthetic.main.monitor_energy_chart_bar_fragment.view.*

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlin.math.roundToInt

class EnergyOverviewView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {
    /**
     * Holds the last mode passed to updateBarChartDate; both the popup content and the choice of
     * axis formatter depend on it.
     */
    private var timeMode: Int = MonitorConstants.MODE_YEAR_MOON_DAY
    /**
     * The item at index i is drawn as the bar at x = i + 1.
     */
    private var chartEnergyData: List<EnergyAreaDetailBean.ChartBean> = ArrayList<EnergyAreaDetailBean.ChartBean>()
    private val categoryAdapter: EnergySubentryTitleAdapter by lazy {
        EnergySubentryTitleAdapter(context, arrayListOf())
    }
    /**
     * Locale.US keeps the decimal separator a dot, so the formatted text parses back with toFloat.
     */
    private val mFormat: DecimalFormat by lazy {
        DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.monitor_energy_chart_bar_fragment, this, true)
        rv_category.isNestedScrollingEnabled = false
        rv_category.setHasFixedSize(true)
        rv_category.layoutManager = GridLayoutManager(context, 2)
        rv_category.adapter = categoryAdapter
        chart_bar.setOnBarValueSelectListener(listener@{ _: Boolean, e: Entry?, _: Highlight? ->
            e ?: return@listener
            // Bars start at x = 1, so the bar at x = 3 maps to chartEnergyData[2]; a null entry or
            // an out-of-range index opens nothing.
            val position = e.x.toInt() - 1
            if (position !in 0 until chartEnergyData.size) {
                return@listener
            }
            val energyBean = chartEnergyData[position]
            showPopup(energyBean)
        })
    }



    /**
     * 展示能源列表信息
     */
    private fun showPopup(energyBean: EnergyAreaDetailBean.ChartBean) {
        // A period with no subentries opens no popup.
        val data = energyBean.data
        if (data.isNullOrEmpty()) {
            return
        }
        val context: Context = context
        val popup = CharEnergySubentryPopup(context)
        popup.setCharSubentryDate(timeMode, energyBean)
        // The width is fixed at 220 dp, and the height follows the content.
        popup.width = 220.dp2px(context)
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        //PopupWindown显示出来之后，需要按返回键或者手指触屏才能让其消失,如果想要点击外部使其消失，需要设置背景 这个背景可以是透明的
        //这个的原理就是首先要获焦，然后设置 消失监听
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isOutsideTouchable = true
        popup.isTouchable = true
        //以下是获焦的关键代码 首先让PopupWindown 获取焦点
        popup.isFocusable = true
        //获取PopupWindown上点击消失的隐藏事件
        popup.setOnDismissListener {
            // Removes the bar highlight so that no selection stays drawn after the popup closes.
            chart_bar.setHighlightValues(null)
        }
        ShadowDrawable.setShadowDrawable(popup.contentView,
            resources.getColor(R.color.white),
            resources.getDimensionPixelOffset(R.dimen.dp_6),
            resources.getColor(R.color.monitor_color_1a000000),
            resources.getDimensionPixelOffset(R.dimen.dp_5),
            resources.getDimensionPixelOffset(R.dimen.dp_0),
            resources.getDimensionPixelOffset(R.dimen.dp_4))
        // The popup is anchored below tv_pylons with a 50 px offset on both axes, not next to the
        // tapped bar.
        popup.showAsDropDown(tv_pylons, 50, 50)
    }

    //柱状图刻度
    val mDescFormatter: (Float) -> String = { str: Float ->
        (str - 1).roundToInt().toString()
    }

    fun updateBarChartDate(mode: Int, data: List<EnergyAreaDetailBean.ChartBean>) {
        timeMode = mode
        chartEnergyData = data
        checkAllPurposeList(chartEnergyData)
        val list = ArrayList<BarEntry>()
        for ((j, i) in chartEnergyData.withIndex()) {
            // There is one stack slot per PURPOSE_SORT code; a code missing from the period stays
            // 0, and if a code appears twice the later value is kept.
            val floatArrayOf = FloatArray(MonitorConstants.PURPOSE_SORT.size)
            MonitorConstants.PURPOSE_SORT.indices.forEach { mIndex ->
                floatArrayOf[mIndex] = 0.0F
                i.data.forEach { it ->
                    if (MonitorConstants.PURPOSE_SORT[mIndex] == it.purposeCode) {
                        // Rounds to two decimals, so 3.14159 becomes "3.14" and then 3.14f.
                        val format: String = mFormat.format(it.energy)
                        floatArrayOf[mIndex] = format.toFloat()
                    }
                }
            }
            list.add(BarEntry((j + 1).toFloat(), floatArrayOf, i))
        }
        // The custom axis formatter is passed only in MODE_YEAR_MOON_DAY; every other mode passes
        // null.
        chart_bar.setBarListDate(list, "", if (mode == MonitorConstants.MODE_YEAR_MOON_DAY) mDescFormatter else null)
    }

    /**
     * Builds legend entries from the PURPOSE_SORT codes that occur in at least one period. Here
     * energy counts occurrences: a code found in periods 1 and 3 ends with 2 and takes the
     * i18nName of the last match, while a code with 0 is removed.
     */
    private fun checkAllPurposeList(data: List<EnergyAreaDetailBean.ChartBean>) {
        val allPurposeList = arrayListOf<EnergyAreaDetailBean.ChartBean.SubentryBean>()
        MonitorConstants.PURPOSE_SORT.indices.forEach {
            val subentryBean = EnergyAreaDetailBean.ChartBean.SubentryBean()
            subentryBean.purposeCode = MonitorConstants.PURPOSE_SORT[it]
            subentryBean.energy = 0.0
            allPurposeList.add(subentryBean)
        }
        data.forEach { chartBean ->
            chartBean.data.forEach { subboxBean ->
                allPurposeList.forEach {
                    if (subboxBean.purposeCode == it.purposeCode) {
                        it.energy = it.energy + 1
                        it.i18nName = subboxBean.i18nName
                    }
                }
            }
        }
        val iterator = allPurposeList.iterator()
        while (iterator.hasNext()) {
            val obj = iterator.next()
            if (obj.energy <= 0) {
                iterator.remove()
            }
        }

        // The legend keeps PURPOSE_SORT order; when no code matches, the whole chart area is
        // hidden and the empty view is shown instead.
        categoryAdapter.setData(allPurposeList)
        if (allPurposeList.isNullOrEmpty()) {
            ll_contentLayout.visibility = View.GONE
            ll_empty.visibility = View.VISIBLE
        } else {
            ll_contentLayout.visibility = View.VISIBLE
            ll_empty.visibility = View.GONE
        }
    }
}
