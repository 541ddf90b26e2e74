/*
 * RecyclerView adapter for system alarm records. Each row shows an icon, a location or custom
 * event name, a message, a handled or unhandled badge and a formatted time. The adapter keeps its
 * own list: updateDataSource replaces its contents and addMoreData appends to them, and both then
 * redraw every row. Tapping a row's "more" text passes that row's bean to the listener set through
 * setInfoClickListener.
 */
package com.tuya.smart.personal.sys.alarm.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.lighting.sdk.bean.SysAlarmListBean
import com.tuya.smart.personal.sys.alarm.R
import com.tuya.smart.personal.sys.alarm.util.TimeUtils

class AlarmListAdapter : RecyclerView.Adapter<AlarmListAdapter.AlarmListViewHolder>() {

    /**
     * Backing list for the rows. Changes come only from updateDataSource and addMoreData.
     */
    private val mDataList = mutableListOf<SysAlarmListBean.ListBean>()

    private var mOnInfoClickListener: ((SysAlarmListBean.ListBean) -> Unit)? = null

    /**
     * This is the categoryCode value that marks a custom event record.
     */
    private val customEvent = "1"

    fun setInfoClickListener(listener: (SysAlarmListBean.ListBean) -> Unit) {
        mOnInfoClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.personal_rv_alarm_list_item, parent, false)
        return AlarmListViewHolder(view)
    }

    override fun onBindViewHolder(holder: AlarmListViewHolder, position: Int) {
        val dataBean = mDataList[position]

        // Custom events put customEventName in the location view and hide the device name. Other
        // records show the device name and the room name. Both branches set visibility because
        // holders are reused across positions.
        if(dataBean.categoryCode == customEvent){
            holder.tvAlarmGeo.text = dataBean.customEventName
            holder.tvAlarmName.visibility = View.GONE
        }else{
            holder.tvAlarmName.visibility = View.VISIBLE
            holder.tvAlarmName.text = dataBean.deviceName
            holder.tvAlarmGeo.text = dataBean.roomName
        }

        holder.ivLogo.setImageURI(dataBean.iconUrl)
        holder.tvAlarmMessage.text = dataBean.alarmEvent
        // isDisalarm decides the badge. When true, the row gets the handled background with the
        // "cleared" text; otherwise it gets the unhandled pair.
        if (dataBean.isDisalarm) {
            holder.tvAlarmStatus.run {
                setBackgroundResource(R.drawable.personal_alarm_list_handled_status)
                text = context.getString(R.string.cl_user_center_record_cleared)
            }
        } else {
            holder.tvAlarmStatus.run {
                setBackgroundResource(R.drawable.personal_alarm_list_unhandled_status)
                text = context.getString(R.string.cl_user_center_record_not_cleared)
            }
        }
        holder.tvAlarmTime.text = TimeUtils.formatTime(dataBean.alarmTime)
        // The listener is set again on each bind, so the click passes this position's bean and not
        // the one the holder showed before. If no listener is registered, the click does nothing.
        holder.tvAlarmMore.setOnClickListener {
            mOnInfoClickListener?.invoke(dataBean)
        }
    }

    override fun getItemCount(): Int = mDataList.size

    /**
     * Clearing first and then adding copies the caller's elements in. Later changes to that list's
     * size do not affect the adapter.
     */
    fun updateDataSource(newDataSource: List<SysAlarmListBean.ListBean>) {
        mDataList.clear()
        mDataList.addAll(newDataSource)
        notifyDataSetChanged()
    }

    /**
     * Even an empty list triggers notifyDataSetChanged, which rebinds all rows instead of
     * inserting only the new range.
     */
    fun addMoreData(data: List<SysAlarmListBean.ListBean>) {
        mDataList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Looks up the views once per holder, so binding only sets their values.
     */
    inner class AlarmListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivLogo: SimpleDraweeView = view.findViewById(R.id.sdv_alarm_logo)
        val tvAlarmGeo: TextView = view.findViewById(R.id.tv_alarm_location)
        val tvAlarmStatus: TextView = view.findViewById(R.id.tv_alarm_status)
        val tvAlarmName: TextView = view.findViewById(R.id.tv_alarm_name)
        val tvAlarmTime: TextView = view.findViewById(R.id.tv_alarm_time)
        val tvAlarmMessage: TextView = view.findViewById(R.id.tv_alarm_message)
        val tvAlarmMore: TextView = view.findViewById(R.id.tv_alarm_more)
    }
}
