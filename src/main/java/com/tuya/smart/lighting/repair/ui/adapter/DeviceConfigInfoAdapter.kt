/*
 * Shows configuration entries in a RecyclerView, one row per entry, where each row pairs the
 * single title given at construction with that entry's name. The constructor list is copied into
 * data once in init, and the adapter itself never calls notify, so a caller that edits data must
 * refresh the view.
 */
package com.tuya.smart.lighting.repair.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.lighting.repair.R
import com.tuya.smart.lighting.sdk.repair.bean.DeviceConfigInfoBean

class DeviceConfigInfoAdapter(
    private val context: Context,
    private val title: String,
    list: List<DeviceConfigInfoBean.ConfigListBean>
) : RecyclerView.Adapter<DeviceConfigInfoAdapter.ViewHolder>() {

    /**
     * A fresh list filled from the constructor argument, so later structural changes to the
     * caller's list do not appear here.
     */
    var data: ArrayList<DeviceConfigInfoBean.ConfigListBean> = arrayListOf()

    private var inflater: LayoutInflater = LayoutInflater.from(context)

    init {
        data.addAll(list)
    }

    /**
     * 视图ViewHolder
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_device_config_info, parent, false))
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // Every row shows the same title; only the content line changes with position.
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = title
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = bean.name
    }
}
