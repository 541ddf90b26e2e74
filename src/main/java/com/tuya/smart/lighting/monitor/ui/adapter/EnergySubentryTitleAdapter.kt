/*
 * Shows a legend of subentries, where each row has a purpose color dot, a localized name and an
 * energy figure. setData can swap the list at any time, but whether energy figures appear is fixed
 * when the adapter is constructed.
 */
package com.tuya.smart.lighting.monitor.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.lighting.monitor.api.ext.toEnergyUnit
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.ext.getPurposePointDrawableRes
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean.ChartBean.SubentryBean

/**
 * With the defaults, the list is empty and energy is hidden, so the adapter can be attached before
 * any data arrives.
 */
class EnergySubentryTitleAdapter(private val context: Context, private var datas : List<SubentryBean> = ArrayList(), private var showEnergy : Boolean = false) :
    RecyclerView.Adapter<EnergySubentryTitleAdapter.MyHolder>() {

    private var inflater: LayoutInflater = LayoutInflater.from(context)

    // 刷新数据
    fun setData(list : List<SubentryBean>) {
        // This keeps the given list reference, and notifyDataSetChanged then redraws every row
        // because no per-item diff is computed.
        datas = list
        notifyDataSetChanged()
    }


    inner class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(inflater.inflate(R.layout.monitor_item_subentry_title, parent, false))
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val dataBean = datas[position]
        // The dot is cleared before the purpose drawable is set, so a recycled row first drops its
        // previous dot.
        holder.itemView.findViewById<ImageView>(R.id.iv_point).setImageResource(R.color.transparent)
        holder.itemView.findViewById<ImageView>(R.id.iv_point)
            .setImageResource(dataBean.purposeCode.getPurposePointDrawableRes())
        holder.itemView.findViewById<TextView>(R.id.tv_purposeName).text = dataBean.i18nName
        holder.itemView.findViewById<TextView>(R.id.tv_energyCount).text = dataBean.energy.toEnergyUnit().toString()
        // GONE rather than INVISIBLE, so the figure takes no space in the row when showEnergy is
        // false.
        holder.itemView.findViewById<TextView>(R.id.tv_energyCount).visibility = if (showEnergy) View.VISIBLE else View.GONE
    }
}
