/*
 * Shows an energy ranking in a RecyclerView, each row with its rank, name, formatted energy and a
 * bar scaled to the largest value. init writes percent once into the passed beans, so later
 * changes to rankValue are not reflected. Rows are numbered by list position, so the list must
 * arrive in rank order.
 */
package com.tuya.smart.lighting.monitor.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.lighting.monitor.api.ext.toEnergyUnit
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean

import kotlin.math.roundToInt

/**
 * description : 能耗排行，RecycleView
 */
class EnergyRankAdapter(context: Context, datas: List<EnergyRankBean>) :
        RecyclerView.Adapter<EnergyRankAdapter.MyHolder>() {

    private var mContext: Context
    private var datas: List<EnergyRankBean>
    private var inflater: LayoutInflater

    init {
        mContext = context
        this.datas = datas
        inflater = LayoutInflater.from(mContext)
        //初始化数据，将具体能耗，转换成百分比形式
        convertPercent()
    }

    /**
     * Scales each value against the maximum: for 50, 200 and 100 the maximum is 200, giving 0.25,
     * 1.0 and 0.5. The maximum starts at 0, so an empty list, or one with no positive value,
     * leaves every percent at 0 and avoids dividing by zero.
     */
    private fun convertPercent() {
        var parentData = 0.0

        for (bean in datas) {
            if (parentData < bean.rankValue) {
                parentData = bean.rankValue
            }
        }

        for (bean in datas) {
            bean.percent = if (parentData > 0) bean.rankValue / parentData else 0.0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val itemView = inflater.inflate(R.layout.monitor_item_energy_rank, parent, false)
        return MyHolder(itemView)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Each bind looks up the row's views afresh. The bar's progress is percent times 10000, so the
     * 0.5 above becomes 5000 and the top entry becomes 10000.
     */
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val bean = datas[position]
        //设置数据
        val itemView = holder.itemView
        val tvRank = itemView.findViewById<TextView>(R.id.tv_rank)
        tvRank.text = (position + 1).toString()
        val tvName = itemView.findViewById<TextView>(R.id.tv_progressName)
        tvName.text = bean.rankName
        val tvCount = itemView.findViewById<TextView>(R.id.tv_energyCount)
        tvCount.text = bean.rankValue.toEnergyUnit()
        //设置进度
        itemView.findViewById<ProgressBar>(R.id.pb_progress).progress = (bean.percent * 10000).roundToInt()
    }

    inner class MyHolder(view: View) : RecyclerView.ViewHolder(view)
}
