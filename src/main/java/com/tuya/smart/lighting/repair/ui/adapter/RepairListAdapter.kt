/*
 * Lists repair tickets, each row showing its schedule range, type, device name, status badge and
 * content, with a detail area that passes the row's ResultBean to the info-click listener.
 * updateDataSource replaces the list and addMoreData appends a further batch, and both redraw
 * every row. The badge text comes from ticketStatus, while its colours are chosen from the
 * separate state string.
 */
package com.tuya.smart.lighting.repair.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.baselib.util.getResource
import com.tuya.smart.lighting.repair.R
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean.ResultBean

import java.text.SimpleDateFormat

class RepairListAdapter : RecyclerView.Adapter<RepairListAdapter.RepairListViewHolder>() {

    private val mDataList = mutableListOf<ResultBean>()

    /**
     * The pattern comes from a string resource and is read once, when the adapter is created.
     */
    private val dateFormat =
        SimpleDateFormat(getResource().getString(R.string.ty_lamp_repair_date_format))

    /**
     * Stays null until setInfoClickListener is called, so earlier taps on the detail area do
     * nothing.
     */
    private var mOnInfoClickListener: ((ResultBean) -> Unit)? = null

    fun setInfoClickListener(listener: (ResultBean) -> Unit) {
        this.mOnInfoClickListener = listener
    }

    inner class RepairListViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RepairListViewHolder {
        return RepairListViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.lighting_repair_list_rv_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RepairListViewHolder, position: Int) {
        val infoBean = mDataList[position]
        // The click lambda captures the bean itself, not the position, so the listener receives
        // the ticket bound to this row.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_lookDetail).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            mOnInfoClickListener?.invoke(infoBean)
        }
        // Builds "<schedule label>: <start> - <end>", with both times formatted by the same
        // dateFormat.
        holder.itemView.findViewById<TextView>(R.id.tv_repairTime).text = getResource().getString(R.string.ty_lamp_repair_schedule) + ": " + dateFormat.format(infoBean.startTime) + " - " + dateFormat.format(infoBean.endTime)
        holder.itemView.findViewById<TextView>(R.id.tv_repairType).text = infoBean.ticketTypeDesc
        holder.itemView.findViewById<TextView>(R.id.tv_deviceName).text = infoBean.deviceName
        holder.itemView.findViewById<TextView>(R.id.tv_repairState).text = infoBean.ticketStatus
        // Each of the four known states sets a matching text colour and background. Any other
        // state sets neither, so the badge keeps the look from the layout or from a previous bind
        // of the recycled view.
        when(infoBean.state) {
            "finished" -> {
                holder.itemView.findViewById<TextView>(R.id.tv_repairState).setTextColor(getResource().getColor(R.color.repair_color_3ebdae))
                holder.itemView.findViewById<TextView>(R.id.tv_repairState).setBackgroundResource(R.drawable.repair_shape_full_r2_1a3ebdae)
            }
            "hasDelayed" -> {
                holder.itemView.findViewById<TextView>(R.id.tv_repairState).setTextColor(getResource().getColor(R.color.repair_color_ff3f3f))
                holder.itemView.findViewById<TextView>(R.id.tv_repairState).setBackgroundResource(R.drawable.repair_shape_full_r2_1aff3f3f)
            }
            "repairing" -> {
                holder.itemView.findViewById<TextView>(R.id.tv_repairState).setTextColor(getResource().getColor(R.color.repair_color_2a5eec))
                holder.itemView.findViewById<TextView>(R.id.tv_repairState).setBackgroundResource(R.drawable.repair_shape_full_r2_1a2a5eec)
            }
            "waitingForConfirm" -> {
                holder.itemView.findViewById<TextView>(R.id.tv_repairState).setTextColor(getResource().getColor(R.color.repair_color_f5864f))
                holder.itemView.findViewById<TextView>(R.id.tv_repairState).setBackgroundResource(R.drawable.repair_shape_full_r2_1af5864f)
            }
            else -> {}
        }
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = infoBean.ticketContent
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * Used for a full refresh: the old rows are dropped before the new list is copied in.
     */
    fun updateDataSource(newDataSource: List<ResultBean>) {
        mDataList.clear()
        mDataList.addAll(newDataSource)
        notifyDataSetChanged()
    }

    /**
     * Appends without checking for duplicates, so loading the same batch twice shows its tickets
     * twice.
     */
    fun addMoreData(data:List<ResultBean>){
        mDataList.addAll(data)
        notifyDataSetChanged()
    }
}
