/*
 * Displays area names in a list and forwards a tapped area to one click listener. Callers replace
 * the whole list, rename entries by areaId or remove one by areaId, and each of these edits the
 * adapter's own copy in place and then redraws every row.
 */
package com.tuya.smart.lighting.area.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.area.R
import com.tuya.smart.lighting.area.api.bean.AreaBizBean

class AreaListAdapter : RecyclerView.Adapter<AreaListAdapter.AreaViewHolder>() {

    private var mOnClickListener: ((AreaBizBean) -> Unit)? = null

    private var mDataList = mutableListOf<AreaBizBean>()

    fun setOnClickListener(listener: ((AreaBizBean) -> Unit)) {
        this.mOnClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreaViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.lighting_recycle_item_area, parent, false)
        return AreaViewHolder(view)
    }

    override fun onBindViewHolder(holder: AreaViewHolder, position: Int) {
        val projectBizBean = mDataList[position]
        holder.tvName.text = projectBizBean.name
        holder.itemView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            mOnClickListener?.invoke(projectBizBean)
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    fun updateDataSource(newDataSource: List<AreaBizBean>?) {
        // A null list leaves the current rows untouched, while an empty list clears them.
        if (newDataSource == null) {
            return
        }
        mDataList.clear()
        mDataList.addAll(newDataSource)
        notifyDataSetChanged()
    }

    fun setItemNotify(areaId: Long, areaName: String?) {
        // Renames every entry with a matching areaId, not just the first; a null name is stored as
        // an empty string.
        mDataList.forEach {
            if (it.areaId == areaId) {
                it.name = areaName ?: ""
            }
        }
        notifyDataSetChanged()
    }

    fun removeItem(areaId: Long) {
        val iterator = mDataList.listIterator()
        while (iterator.hasNext()) {
            val areaBizBean = iterator.next()
            if (areaBizBean.areaId == areaId) {
                iterator.remove()
                // Stops after the first match, so only one entry is removed even if several share
                // the areaId.
                break
            }
        }
        // Redraws even when no entry matched.
        notifyDataSetChanged()
    }

    inner class AreaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_rv_item_area)
    }

}
