/*
 * Shows the selected project, park or group filters as removable chips in a RecyclerView. Each row
 * displays the bean's name. Tapping a row's close icon reports that row's position to the
 * registered listener, which decides what to remove. The adapter itself never changes dataList, so
 * the caller must update the list and notify the adapter.
 */
package com.tuya.smart.lighting.monitor.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.bean.SelectedAreaBean

/**
 * description : 项目，园区，分组筛选
 */
class AreaScreeningAdapter(private val context: Context, private val dataList: ArrayList<SelectedAreaBean>) : RecyclerView.Adapter<AreaScreeningAdapter.AreaScreeningViewHolder>() {
    /**
     * Null until setOnAreaClickListener is called; until then, close taps are tracked but reported
     * to no one.
     */
    private var mAreaClickListener: OnAreaItemClickListener? = null
    fun setOnAreaClickListener(onClickListener: OnAreaItemClickListener) {
        mAreaClickListener = onClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreaScreeningViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.monitor_recycle_item_area_screening, parent, false)
        return AreaScreeningViewHolder(view)
    }

    override fun onBindViewHolder(holder: AreaScreeningViewHolder, position: Int) {
        val areaBean: SelectedAreaBean = dataList[position]
        // The click listener is built anew on every bind, so it carries the position this holder
        // is currently bound to.
        holder.mClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                mAreaClickListener?.onAreaClickListener(position)
            }

        })
        holder.render(areaBean)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    interface OnAreaItemClickListener {
        fun onAreaClickListener(position: Int)
    }

    class AreaScreeningViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mName: TextView = itemView.findViewById(R.id.tv_name)
        var mClose: ImageView = itemView.findViewById(R.id.iv_close)
        fun render(areaBean: SelectedAreaBean) {
            mName.text = areaBean.name
        }

    }

}
