/*
 * Popup that shows the time slot and the per-item energy list for one chart entry. The constructor
 * inflates the layout, gives the RecyclerView a vertical linear layout and an
 * EnergySubentryTitleAdapter, and sets the layout as the content view. setCharSubentryDate then
 * writes a title formatted for the chart mode and passes the entry's data to the adapter. Call it
 * before showing the popup so that the title and list are filled.
 */
package com.tuya.smart.lighting.monitor.ui.widget.popupwindown

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.monitor.api.MonitorConstants
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.adapter.EnergySubentryTitleAdapter
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import java.text.SimpleDateFormat

class CharEnergySubentryPopup(private val mContext: Context) : PopupWindow(mContext) {
    private val rootView: View = LayoutInflater.from(mContext)
        .inflate(R.layout.monitor_popup_char_energy_subentry, null, false)

    private val mAdapter: EnergySubentryTitleAdapter
    private var dateFormat: SimpleDateFormat? = null

    init {
        rootView.findViewById<RecyclerView>(R.id.rv_energySubentryCount).apply {
            layoutManager = LinearLayoutManager(mContext)
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
        // second constructor argument keeps its default value
        mAdapter = EnergySubentryTitleAdapter(mContext, showEnergy = true)
        rootView.findViewById<RecyclerView>(R.id.rv_energySubentryCount).apply {
            adapter = mAdapter
        }
        contentView = rootView
    }

    /**
     * In the hourly mode bean.sort is used as the hour, so sort 9 gives a title of the form "MM-dd
     * 9:00-10:00". A mode that matches none of the three branches keeps the previous title but
     * still replaces the list.
     */
    fun setCharSubentryDate(mode: Int, bean: EnergyAreaDetailBean.ChartBean) {
        when (mode) {
            MonitorConstants.MODE_YEAR_MOON_DAY -> {
                dateFormat = SimpleDateFormat("MM-dd")
                val dateStr: String? = dateFormat?.format(bean.time)
                rootView.findViewById<TextView>(R.id.tv_timeTitle).text =
                    "${dateStr} ${bean.sort}:00-${bean.sort + 1}:00"
            }
            MonitorConstants.MODE_YEAR_MOON -> {
                dateFormat = SimpleDateFormat("yyyy-MM-dd")
                rootView.findViewById<TextView>(R.id.tv_timeTitle).text =
                    dateFormat?.format(bean.time)
            }
            MonitorConstants.MODE_YEAR -> {
                dateFormat = SimpleDateFormat("yyyy-MM")
                rootView.findViewById<TextView>(R.id.tv_timeTitle).text =
                    dateFormat?.format(bean.time)
            }

        }
        mAdapter.setData(bean.data)
    }
}
