/*
 * Shows a list of area level configs with icon and name, highlights the one at the selected index,
 * and reports taps to a single listener. updateDataSource replaces the list, onBindViewHolder
 * colors each row by comparing its position with selectPos, and a tap stores that position and
 * passes the tapped config to the listener. getSelectRoomLevel then reads the id of the config at
 * the stored index.
 */
package com.tuya.smart.lighting.area.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.area.R
import com.tuya.smart.lighting.baselib.util.res2Color
import com.tuya.smart.lighting.sdk.bean.AreaConfig

class AreaLevelListAdapter : RecyclerView.Adapter<AreaLevelListAdapter.AreaViewHolder>() {

    private var mDataList = mutableListOf<AreaConfig>()

    /**
     * Starts at 0, so the first row is colored as selected before any tap.
     */
    private var selectPos = 0

    fun setSelectListener(listener: ((AreaConfig) -> Unit)) {
        this.mSelectListener = listener
    }

    private var mSelectListener: ((AreaConfig) -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreaViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.lighting_recycle_item_area_level, parent, false)
        return AreaViewHolder(view)
    }

    override fun onBindViewHolder(holder: AreaViewHolder, position: Int) {
        val projectBizBean = mDataList[position]
        holder.tvName.text = projectBizBean.name
        // A null iconUrl passes a null Uri to the view instead of parsing.
        holder.ivIcon.setImageURI(projectBizBean.iconUrl?.let { Uri.parse(it) }, this)
        // 判断选中状态
        if (selectPos == position) {
            holder.ivIcon.setColorFilter(res2Color(R.color.primary_button_bg_color))
            holder.tvName.setTextColor(res2Color(R.color.primary_button_bg_color))
        } else {
            holder.ivIcon.setColorFilter(res2Color(R.color.color_C4C7D0))
            holder.tvName.setTextColor(res2Color(R.color.color_8000))
        }
        holder.itemView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Stores the position this row was bound at; later binds and getSelectRoomLevel read
            // it.
            selectPos = position
            mSelectListener?.invoke(projectBizBean)
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    // 提供一个方法，可以让外部刷新数据
    fun updateDataSource(newDataSource: List<AreaConfig>) {
        // Copies the entries into the adapter's own list; selectPos is kept, not reset, so it may
        // point at a different config afterwards.
        mDataList.clear()
        mDataList.addAll(newDataSource)
        notifyDataSetChanged()
    }

    /**
     * 获取选中的区域层级
     */
    fun getSelectRoomLevel(): Int {
        // Requires the list to hold more than selectPos entries; on an empty list indexing throws
        // IndexOutOfBoundsException.
        return mDataList[selectPos].id
    }

    inner class AreaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_area_level)
        val ivIcon: SimpleDraweeView = view.findViewById(R.id.iv_area_level)
    }

}
