/*
 * Shows a titled list card of energy rankings, choosing a percentage adapter or a plain rank
 * adapter for each data set. Callers set the title, can show the "more" link with a handler, then
 * pass the list to setListData.
 */
package com.tuya.smart.lighting.monitor.ui.view.module

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.adapter.EnergyRankAdapter
import com.tuya.smart.lighting.monitor.ui.adapter.EnergySubentryAdapter
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean

import kotlinx.android.synthetic.main.monitor_view_energy_subentry.view.*

import java.util.ArrayList

class EnergySubentryView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {
    init {
        LayoutInflater.from(context).inflate(R.layout.monitor_view_energy_subentry, this, true)
        rv_subentryEnergy.isNestedScrollingEnabled = false
        rv_subentryEnergy.setHasFixedSize(true)
        rv_subentryEnergy.layoutManager = LinearLayoutManager(context)
    }

    fun setTitleName(titleName: String){
        tv_title.text = titleName
    }

    /**
     * Makes tv_detail visible; a null or blank moreName keeps the text from the layout. Each call
     * replaces the previous click handler.
     */
    fun setMoreClickListener(moreName: String? = null,listener: ((View) -> Unit)){
        tv_detail.visibility = VISIBLE
        if (!moreName.isNullOrBlank()){
            tv_detail.text = moreName
        }
        tv_detail.setOnClickListener {
            // The click is tracked before the caller's handler runs.
            ViewTrackerAgent.onClick(it)
            listener.invoke(it)
        }
    }

    /**
     * 展示数据列表
     * @param showPercent 展示百分比
     * @param list 数据列表
     */
    fun setListData(showPercent: Boolean, list: ArrayList<EnergyRankBean>) {
        // Only the empty view is toggled here; the list is still bound, so an empty list gives an
        // adapter with no rows.
        if (list.isEmpty()) {
            ll_empty.visibility = VISIBLE

        } else {
            ll_empty.visibility = GONE

        }
        // A new adapter is created on every call: showPercent true uses EnergySubentryAdapter, and
        // false uses EnergyRankAdapter.
        if (showPercent){
            val adapter = EnergySubentryAdapter(context, list)
            rv_subentryEnergy.adapter = adapter
        }else{
            val adapter = EnergyRankAdapter(context, list)
            rv_subentryEnergy.adapter = adapter
        }
    }

}
