/*
 * Binds energy rank entries into rows that show a name, an energy value, a percentage and a
 * progress bar. Each bar's drawable is picked by cycling through MonitorConstants.PURPOSE_SORT by
 * position. Bar progress is the percent scaled by 100. The last row instead shows 100 minus the
 * sum of all earlier rows, so the bars together cover exactly 100 percent.
 */
package com.tuya.smart.lighting.monitor.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.lighting.monitor.api.MonitorConstants
import com.tuya.smart.lighting.monitor.api.ext.toEnergyUnit
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.ext.getPurposeProgressDrawableRes
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean

import kotlin.math.roundToInt

class EnergySubentryAdapter(private var context: Context, private var datas: List<EnergyRankBean>) :
    RecyclerView.Adapter<EnergySubentryAdapter.MyHolder>() {

    private var inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts at 100 and drops as non-last rows bind; the last row resets it before summing, so
     * only that row's result depends on it.
     */
    private var remainPercent = 100.0

    inner class MyHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(inflater.inflate(R.layout.monitor_item_energy_classify, parent, false))
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val dataBean = datas[position]
        holder.itemView.findViewById<TextView>(R.id.tv_progressName).text = dataBean.rankName
        holder.itemView.findViewById<TextView>(R.id.tv_energyCount).text =
            dataBean.rankValue.toEnergyUnit().toString()
        holder.itemView.findViewById<TextView>(R.id.tv_percent).text = "${dataBean.percent}%"

        // The modulo wraps the position: with five sort entries, row 7 uses entry 2 and repeats
        // its color.
        val progressDrawableRes = MonitorConstants.PURPOSE_SORT[position % MonitorConstants.PURPOSE_SORT.size].getPurposeProgressDrawableRes()
        // A value of -1 means the purpose has no drawable, so the bar keeps the drawable its view
        // already has.
        if (progressDrawableRes != -1) {
            holder.itemView.findViewById<ProgressBar>(R.id.pb_progress).progressDrawable = context.resources.getDrawable(
                progressDrawableRes
            )
        }

        // The last item shows whatever percentage is left over from the previous items
        if (position != datas.size - 1) {
            // Running total only; the last row recomputes the leftover from all earlier rows.
            remainPercent -= dataBean.percent
            // The percent is multiplied by 100 and rounded, so 40.5% becomes progress 4050.
            holder.itemView.findViewById<ProgressBar>(R.id.pb_progress).progress =
                (dataBean.percent * 100).roundToInt()
        } else {
            remainPercent = 100.0
            // For example, earlier rows of 40.5 and 30.25 leave 29.25, shown as progress 2925.
            for (i in 0 until position) {
                remainPercent -= datas[i].percent
            }
            holder.itemView.findViewById<ProgressBar>(R.id.pb_progress).progress =
                (remainPercent * 100).roundToInt()
        }
    }
}
