/*
 * Shows one energy line chart per subentry in a RecyclerView. setData swaps in new subentries and
 * stores the time mode and target time, then rebinds every row. Each bind turns the subentry's
 * points into chart entries through convertData, picks an axis label formatter by timeMode, and
 * wires a tap popup whose text comes from getTimeStr. The formatters and popup read the shared
 * timeMode and targetTime fields, so new values only show once setData has triggered a rebind.
 */
package com.tuya.smart.lighting.monitor.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.data.Entry
import com.tuya.smart.lighting.monitor.api.MonitorConstants
import com.tuya.smart.lighting.monitor.api.ext.toEnergyUnit
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.utils.CalendarUtils
import com.tuya.smart.lighting.monitor.ui.widget.EnergySubentryChartView
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class SubentryEnergyLineChartAdapter(
    private val context: Context,
    private var datas: MutableList<EnergySubentryBean.EnergySubentryDetailBean> = arrayListOf()
) : RecyclerView.Adapter<SubentryEnergyLineChartAdapter.MyHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var targetTime = Date().time
    private var timeMode: Int = MonitorConstants.MODE_YEAR_MOON_DAY// 1:天、2:月、3:年
    /**
     * Only x indexes 0, 11 and 23 get text; every other tick returns an empty string, so the day
     * axis shows three labels.
     */
    val mDayFormatter = { f: Float ->
        when (f) {
            0f -> "00:00"
            11f -> "12:00"
            23f -> "23:00"
            else -> ""
        }
    }

    fun setData(
        list: List<EnergySubentryBean.EnergySubentryDetailBean>,
        mode: Int,
        targetTime: Long
    ) {
        this.timeMode = mode
        this.targetTime = targetTime
        // Clears the existing list in place rather than replacing it, so the adapter keeps the
        // same list object.
        datas.removeAll(datas)
        datas.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Reads targetTime on every call, so labels follow the most recent setData. For a 30-day
     * month, index 29 maps to "30"; indexes 0 and 15 give "01" and "16".
     */
    val mMonthFormatter = { f: Float ->
        val monthDaySize = CalendarUtils.getCurrentMonthDaySize(targetTime)
        if (0f == f) {
            "01"
        } else if (15f == f) {
            "16"
        } else if (monthDaySize - 1 == f.toInt()) {
            "$monthDaySize"
        } else {
            ""
        }
    }
    /**
     * Rounding lets x values that are slightly off an integer still match; 0, 5 and 11 become
     * months "01", "06" and "12".
     */
    val mYearFormatter = { f: Float ->
        when (Math.round(f)) {
            0 -> "01"
            5 -> "06"
            11 -> "12"
            else -> ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(inflater.inflate(R.layout.monitor_item_subentry_energy, parent, false))
    }

    override fun getItemCount(): Int {
        return datas.size;
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val bean = datas[position]
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = bean.purposeName
        holder.itemView.findViewById<TextView>(R.id.tv_allEnergy).text =
            "${context.resources.getString(R.string.ty_lamp_monitor_all_energy)}: ${bean.totalEnergy.toEnergyUnit()}"

        val list = bean.list
        val chartList = convertData(list)
        //先清除一次图表数据
        holder.itemView.findViewById<EnergySubentryChartView>(R.id.chart_line)
            .setLineListData(arrayListOf(), "", null)
        // An unknown timeMode passes a null formatter to the chart.
        holder.itemView.findViewById<EnergySubentryChartView>(R.id.chart_line).setLineListData(chartList, "",
            when (timeMode) {
                MonitorConstants.MODE_YEAR_MOON_DAY -> mDayFormatter
                MonitorConstants.MODE_YEAR_MOON -> mMonthFormatter
                MonitorConstants.MODE_YEAR -> mYearFormatter
                else -> null
            }
        )
        //设置点击事件
        holder.itemView.findViewById<EnergySubentryChartView>(R.id.chart_line)
            .setOnValueSelectedListener { isSelected, e, h ->
                if (isSelected && e != null) {
                    // convertData uses the list index as each entry's x, so e.x maps a tapped
                    // point back to its source bean in bean.list.
                    val listBean = bean.list[e.x.toInt()]
                    holder.itemView.findViewById<EnergySubentryChartView>(R.id.chart_line)
                        .showPopupWindow(e, h, getTimeStr(timeMode, listBean.time, listBean.sort))
                }
            }
        // Only a total of exactly 0.0 counts as empty. Both branches set both views because
        // recycled holders may carry the other state from an earlier row.
        if (bean.totalEnergy == 0.0) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_contentLayout).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_contentLayout).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
        }
    }

    /**
     * In day mode xPoint is treated as an hour, so a value of 8 yields the date followed by
     * "8:00-9:00". Mode 0 and unrecognised modes give an empty string.
     */
    fun getTimeStr(mode: Int, time: Long, xPoint: Int): String {
        return when (mode) {
            0 -> ""
            MonitorConstants.MODE_YEAR_MOON_DAY -> "${SimpleDateFormat("MM-dd").format(time)} $xPoint:00-${xPoint + 1}:00"
            MonitorConstants.MODE_YEAR_MOON -> SimpleDateFormat("yyyy-MM-dd").format(time)
            MonitorConstants.MODE_YEAR -> SimpleDateFormat("yyyy-MM").format(time)
            else -> ""
        }
    }

    /**
     * Builds one Entry per point with the index as x, the energy as y, a default drawable and the
     * source bean attached. In the same pass it tracks the max and min indexes by comparing
     * against the current best; for energies [3, 7, 7, 1] it ends with max index 1 and min index
     * 3.
     */
    fun convertData(list: List<EnergySubentryBean.EnergySubentryDetailBean.ListBean>): ArrayList<Entry> {
        val lineDatas = arrayListOf<Entry>()
        var maxEnergyIndex = 0
        var minEnergyIndex = 0
        list.size.let {
            for (i in 0..it - 1) {
                val bean = list[i]
                val maxEnergy = list[maxEnergyIndex].energy
                val minEnergy = list[minEnergyIndex].energy
                if (bean.energy > maxEnergy) {
                    maxEnergyIndex = i
                }
                if (bean.energy < minEnergy) {
                    minEnergyIndex = i
                }
                lineDatas.add(
                    Entry(
                        i.toFloat(),
                        bean.energy.toFloat(),
                        context.resources.getDrawable(R.drawable.monitor_no_color),
                        bean
                    )
                )
            }
        }
        // Marks the highest and lowest points with their own icons; on a tie the first index wins,
        // because only strictly greater or smaller values move the index. An empty list gets no
        // icons.
        if (lineDatas.isNotEmpty()) {
            lineDatas[maxEnergyIndex].icon =
                context.resources.getDrawable(R.drawable.repair_shape_chart_max_icon)
            lineDatas[minEnergyIndex].icon =
                context.resources.getDrawable(R.drawable.repair_shape_chart_min_icon)
        }
        return lineDatas
    }

    /**
     * Holds no view references, so onBindViewHolder looks up each view with findViewById on every
     * bind.
     */
    inner class MyHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
