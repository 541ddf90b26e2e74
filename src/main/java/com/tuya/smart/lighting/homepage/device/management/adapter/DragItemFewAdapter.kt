/*
 * Drag-reorderable list adapter for device rows, each inflated from the management item layout.
 * Rows are found by device id or by position, replaced or removed in the backing list, and the
 * adapter is notified with a string payload tag. The payload overload of onBindViewHolder reads
 * that tag to refresh only the matching part of the row: choose, switch, rename or online. No
 * payload, or an unknown tag, runs the full bind, which sets all four parts.
 */
package com.tuya.smart.lighting.homepage.device.management.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.homepage.device.base.viewholder.DeviceListViewHolder
import com.tuya.smart.uispecs.component.dragview.AbsDragRecyclerViewAdapter

class DragItemFewAdapter(context: Context, itemEntities: MutableList<DeviceListWrapperBean>?) : AbsDragRecyclerViewAdapter<DeviceListViewHolder, DeviceListWrapperBean>(context, itemEntities){


    override fun onCreateViewHolder(parent: ViewGroup, position: Int): DeviceListViewHolder =
        DeviceListViewHolder(context, LayoutInflater.from(context).inflate(R.layout.lighting_homepage_device_management_item,parent,false),
            1)

    fun notifyLoadMoreData(result: List<DeviceListWrapperBean>) {
       addItems(result)
    }

    /**
     * Replaces only the first row whose devId matches, then stops. If no row matches, nothing
     * changes and nothing is notified.
     */
    fun  notifyItemDataChange(current: DeviceListWrapperBean, tag:String){
        itemEntities?.also {

            for ((index, bean) in it.withIndex()){
                if (bean.devId == current.devId) {
                    it[index] = current
                    notifyItemChanged(index,tag)
                    return
                }
            }

        }

    }

    fun  notifyPositionDataChange(current: DeviceListWrapperBean, position: Int, tag:String){
        itemEntities?.also {

            if(it[position] != null){
                it[position] = current
                notifyItemChanged(position,tag)
            }

        }

    }

    /**
     * Removes only the first row with this devId. Returning right after removeAt keeps the loop
     * from stepping on through a list it has just shifted.
     */
    fun  removeData(devId:String){
        itemEntities?.also {

            for ((index, bean) in it.withIndex()){
                if (bean.devId == devId) {
                    it.removeAt(index)
                    notifyItemRemoved(index)
                    return
                }
            }

        }
    }

    /**
     * Payloads may carry several tags, and each is applied in order. For example, [tag_switch,
     * tag_online] updates the switch style and then the online status without rebinding the
     * content.
     */
    override fun onBindViewHolder(holder: DeviceListViewHolder, position: Int, payloads: MutableList<Any>) {
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position)
        }else{
            itemEntities?.get(position)?.also {
                payloads.forEach { payload->
                    when(payload){
                        "tag_choose" ->
                            holder.setCheckedStatus(it)
                        "tag_switch" ->
                            holder.setSwitchStyle(it)
                        "tag_rename" ->
                            holder.setContentUI(it)
                        "tag_online" ->
                            holder.setOnlineStatus(it)
                        else ->
                            onBindViewHolder(holder,position)

                    }
                }
            }

        }
    }
    override fun onBindViewHolder(holder: DeviceListViewHolder, position: Int) {

        itemEntities?.get(position)?.also {
            holder.setContentUI(it)
            holder.setSwitchStyle(it)
            holder.setOnlineStatus(it)
            holder.setCheckedStatus(it)
        }
    }



}
