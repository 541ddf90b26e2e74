/*
 * Shows a paged list of devices and their energy figures. The adapter keeps its own list:
 * updateDataSource replaces it for a fresh load and addMoreData extends it for the next page, and
 * each sends the matching RecyclerView notification. Because addAll copies the entries in, later
 * changes to the caller's list do not reach the view. Each row binds the device name and the
 * energy formatted through toEnergyUnit.
 */
package com.tuya.smart.lighting.monitor.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.lighting.monitor.api.ext.toEnergyUnit
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean

/**
 * The device energy list: each device's name and its energy in the chosen range, a page at a time.
 */
class DeviceEnergyAdapter : RecyclerView.Adapter<DeviceEnergyAdapter.DeviceEnergyViewHolder>() {
    private val dataList = ArrayList<EnergyReportDeviceBean.EnergyDeviceBean>()

    /** Replaces the list (a fresh load, or empty to clear it). */
    fun updateDataSource(list: List<EnergyReportDeviceBean.EnergyDeviceBean>?) {
        dataList.clear()
        // A null list leaves the adapter empty, which is how callers clear it.
        list?.let { dataList.addAll(it) }
        notifyDataSetChanged()
    }

    /** Appends the next page. */
    fun addMoreData(list: List<EnergyReportDeviceBean.EnergyDeviceBean>?) {
        val start = dataList.size
        list?.let { dataList.addAll(it) }
        // The inserted range starts at the old size. With 20 rows and a page of 10, positions 20
        // to 29 are notified. A null or empty page notifies a range of length zero.
        notifyItemRangeInserted(start, dataList.size - start)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceEnergyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.monitor_item_device_energy, parent, false)
        return DeviceEnergyViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: DeviceEnergyViewHolder, position: Int) {
        val bean = dataList[position]
        holder.name.text = bean.name
        holder.energy.text = bean.energy.toEnergyUnit()
    }

    class DeviceEnergyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up once per holder, so binding only sets text.
         */
        val name: TextView = itemView.findViewById(R.id.tv_name)
        val energy: TextView = itemView.findViewById(R.id.tv_energyCount)
    }
}
