/*
 * Shows device rows in a RecyclerView in one of two modes: a plain mode where taps go to the click
 * listener, or a choose mode where taps toggle each bean's isChoose flag, for one row or many at
 * once. A full bind fills every part of the holder and records in map the position each devId was
 * bound at. Partial updates pass one of the tag strings above as a RecyclerView payload, so only
 * the matching part of the row is redrawn. notifyItemDataChange uses that map to find a device's
 * row. The datas list is changed in place by every mutating method, and notifyData also resets the
 * map.
 */
package com.tuya.smart.lighting.homepage.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.homepage.device.base.viewholder.DeviceListViewHolder
import com.tuya.smart.lighting.homepage.ui.view.IDeviceAdapterClickListener

const val ADAPTER_TAG_CHOOSE = "tag_choose"
const val ADAPTER_TAG_SWITCH = "tag_switch"
const val ADAPTER_TAG_RENAME = "tag_rename"
const val ADAPTER_TAG_ONLINE = "tag_online"
const val ADAPTER_TAG_DPS = "tag_dps"

class DeviceListAdapter(
    val context: Context,
    var isChoose: Boolean,
    var singleChoose: Boolean,
    var datas: ArrayList<DeviceListWrapperBean>,
    var clickListener: IDeviceAdapterClickListener
) :
    RecyclerView.Adapter<DeviceListViewHolder>() {

    private var mOnLongClickListener: ((Int, DeviceListWrapperBean) -> Unit)? = null

    fun setOnLongClickListener(listener: ((Int, DeviceListWrapperBean) -> Unit)) {
        this.mOnLongClickListener = listener
    }

    // devId -> adapter position it was last bound at
    private val map = HashMap<String, Int>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceListViewHolder {
        val view =
            LayoutInflater.from(context).inflate(
                R.layout.lighting_homepage_device_management_item,
                parent,
                false
            )
        // The last holder argument is 3 when isChoose is set and 2 otherwise; it is fixed when the
        // holder is created.
        return DeviceListViewHolder(context, view, if (isChoose) 3 else 2)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Finds the row through map and replaces it only if the recorded index is still in range and
     * still holds the same devId. If a device recorded at 5 is now at 4, datas[5] has another
     * devId and nothing happens. Devices never bound have no entry and are skipped too.
     */
    fun notifyItemDataChange(current: DeviceListWrapperBean, tag: String) {
        if (datas.isNotEmpty()) {
            if (map.containsKey(current.devId)){
                val index = map[current.devId]!!
                if (index < datas.size && datas[index].devId == current.devId) {
                    datas[index] = current
                    notifyItemChanged(index, tag)
                }
            }
        }
    }

    /**
     * Sets the flag on every item, then refreshes the whole list even when it is empty.
     */
    fun chooseAll(choose: Boolean) {
        if (datas.isNotEmpty()) {
            datas.forEach { it.isChoose = choose }
        }
        notifyDataSetChanged()
    }

    /**
     * Removes every entry with this devId, duplicates included, then refreshes the whole list.
     */
    fun removeData(devId: String){
        if (datas.isNotEmpty()) {
            val iterator = datas.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.devId == devId) {
                    iterator.remove()
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: DeviceListViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload this falls back to the full bind.
        if (payloads.isNullOrEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            map[datas[position].devId] = position
            val bean = datas[position]
            // Payloads are applied in order. The DPS tag refreshes both the switch and the sensor
            // parts, and any payload that is not a known tag triggers a full bind.
            payloads.forEach {
                when {
                    it == ADAPTER_TAG_CHOOSE -> {
                        holder.setCheckedStatus(bean)
                    }

                    it == ADAPTER_TAG_SWITCH -> {
                        holder.setSwitchStyle(bean)
                    }

                    it == ADAPTER_TAG_RENAME -> {
                        holder.setContentUI(bean)
                    }
                    it == ADAPTER_TAG_ONLINE -> {
                        holder.setOnlineStatus(bean)
                    }
                    it == ADAPTER_TAG_DPS -> {
                        holder.setSwitchStyle(bean)
                        holder.sensorStatusUpdate(bean)
                    }

                    else -> {
                        onBindViewHolder(holder, position)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: DeviceListViewHolder, position: Int) {
        map[datas[position].devId] = position
        val bean = datas[position]
        holder.setContentUI(bean)
        holder.setSwitchStyle(bean)
        holder.setCheckedStatus(bean)
        holder.setOnlineStatus(bean)
        holder.setErrorStatus(bean)
        holder.sensorStatusUpdate(bean)
        if (isChoose) {
            holder.setItemBackgroundStyle(bean)
        }
        // Listeners are set again on each full bind and use the position captured at that bind. In
        // choose mode, single choice clears the other rows with a full refresh, while multiple
        // choice redraws only this row's check state. The listener then receives the new isChoose
        // value.
        holder.mRootView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if (isChoose) {
                datas[position].isChoose = !datas[position].isChoose
                if (singleChoose) {
                    changeChooseStatus(position)
                } else {
                    notifyItemChanged(position, ADAPTER_TAG_CHOOSE)
                }
                clickListener.onItemChooseListener(
                    datas[position].devId,
                    position,
                    datas[position].isChoose
                )
            } else {
                clickListener.onItemClickListener(datas[position].devId, position)
            }
        }

        // Returning true consumes the long click only when a listener is set. Otherwise it returns
        // false so the event is not consumed, but the tracker is still told in both cases.
        holder.mRootView.setOnLongClickListener {
            return@setOnLongClickListener if (mOnLongClickListener != null) {
                mOnLongClickListener?.invoke(position, datas[position])
                ViewTrackerAgent.onLongClick(it)
                true
            } else {
                ViewTrackerAgent.onLongClick(it)
                false
            }
        }

        holder.mDeviceSwitch.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            clickListener.onSwitchClickListener(datas[position].devId, position)
        }

        holder.mDeviceErrorIcon.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            clickListener.onErrorClickListener(datas[position].devId, position)
        }
    }

    /**
     * Tapping row 2 of 4 clears rows 0, 1 and 3 and leaves row 2 as toggled. Tapping the already
     * chosen row therefore leaves no row chosen.
     */
    private fun changeChooseStatus(currentPosition: Int) {
        for (position in 0 until datas.size) {
            if (position != currentPosition) {
                datas[position].isChoose = false
            }
        }
        this.notifyDataSetChanged()
    }

    /**
     * The map is cleared because positions recorded for the old list no longer apply.
     */
    fun notifyData(result: List<DeviceListWrapperBean>) {
        datas.clear()
        map.clear()
        datas.addAll(result)
        notifyDataSetChanged()
    }

    /**
     * Appending leaves existing positions unchanged, so the map is kept.
     */
    fun notifyLoadMoreData(result: List<DeviceListWrapperBean>) {
        datas.addAll(result)
        notifyDataSetChanged()
    }
}
