/*
 * Shows a list of device types under one fixed header row. Position 0 is always the header, and
 * any later position p shows mDataList[p - 1], so the item count is the list size plus one.
 * Callers replace the whole list through updateDataSource, which redraws every row. They also
 * register one click listener, which receives the bound GroupPackDevTypeBean when a type row is
 * tapped.
 */
package com.tuya.smart.panel.group.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.sdk.bean.group.GroupPackDevTypeBean
import com.tuya.smart.panel.R

/**
 * The context is kept only to read the header's title and subtitle strings during binding.
 */
class DeviceTypeAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mContext: Context? = null
    private var mItemClickListener: OnItemClickListener? = null

    //用于保存所有数据列表
    private var mDataList = mutableListOf<GroupPackDevTypeBean>()

    init {
        mContext = context
    }

    companion object {
        /**
         * View type for position 0. Every other position returns the default from super, which is
         * 0, so it never matches 1001.
         */
        const val TYPE_HEADER = 1001
    }

    /**
     * Picks the header layout for TYPE_HEADER and the type row layout for anything else. Both are
     * inflated without attaching, because RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            HeadViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.panel_group_header_device_type, parent, false)
            )
        } else {
            DeviceTypeViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.panel_recycle_item_device_type, parent, false)
            )
        }
    }

    /**
     * Header and type rows are handled by separate type checks. With an empty list only the header
     * is bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is HeadViewHolder) {
            holder.let {
                it.tvTitle.text = mContext?.resources?.getString(R.string.ty_lamp_select_device_type)
                it.tvSubTitle.text = mContext?.resources?.getString(R.string.ty_lamp_group_include_single_type)
            }
        }
        //判断是否是item类型
        if (holder is DeviceTypeViewHolder) {
            //第一项是头部，数据下标需减一
            val item = mDataList[position - 1]

            holder.apply {
                mIconView.setImageURI(item.iconUrl)
                mName.text = item.name // 显示类型名称
                //设置点击事件
                mLayout.setOnClickListener {
                    // The tap goes to the tracker first and then to the listener if one is set.
                    // With no listener the tap is only tracked.
                    ViewTrackerAgent.onClick(it)
                    mItemClickListener?.onItemClickListener(item)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: three types give four rows, the header plus list indices 0 to 2.
        return mDataList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            else -> super.getItemViewType(position)
        }
    }

    //更新数据源
    fun updateDataSource(newDataSource: List<GroupPackDevTypeBean>) {
        // The same list instance is cleared and refilled, and notifyDataSetChanged rebinds every
        // row including the header.
        mDataList.clear()
        mDataList.addAll(newDataSource)
        notifyDataSetChanged()
    }

    class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvSubTitle: TextView = itemView.findViewById(R.id.tv_sub_title)
    }

    class DeviceTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mIconView: SimpleDraweeView = itemView.findViewById(R.id.iv_icon)
        val mName: TextView = itemView.findViewById(R.id.tv_type_name)
        val mLayout: ConstraintLayout = itemView.findViewById(R.id.cl_bg)
    }

    interface OnItemClickListener{
        fun onItemClickListener(devTypeBean: GroupPackDevTypeBean)
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    fun setOnItemClickListener(onClickListener: OnItemClickListener) {
        mItemClickListener = onClickListener
    }
}
