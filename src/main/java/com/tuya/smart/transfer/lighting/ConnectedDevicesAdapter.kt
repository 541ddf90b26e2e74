/*
 * Shows a list of devices in a RecyclerView, with each row's name, icon, on/off switch, online
 * status and a selection mark. Selection is kept in chooseMap by devId, apart from the beans.
 * Replacing the list or updating an item copies the saved selection back onto each bean's
 * isChoose, so a device keeps its mark across refreshes. Taps on a row, its switch, its name or
 * its mark go to IConnectedDeviceClickListener along with the bean and the position it was bound
 * at.
 */
package com.tuya.smart.transfer.lighting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.transfer.R

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

class ConnectedDevicesAdapter : RecyclerView.Adapter<ConnectedDevicesViewHolder> {

    /**
     * The constructor keeps the caller's list object itself, so setData and addData also change
     * the list the caller holds.
     */
    var datas: CopyOnWriteArrayList<ConnectedDevicesBean>

    val context: Context
    /**
     * Devices with no entry count as unselected. Entries are never removed, not even by setData,
     * so a device that drops out of the list and comes back is still selected.
     */
    private var chooseMap = HashMap<String, Boolean>()

    var clickListener: IConnectedDeviceClickListener

    internal constructor(context: Context, datas: CopyOnWriteArrayList<ConnectedDevicesBean>, clickListener: IConnectedDeviceClickListener) : super() {
        this.context = context
        this.datas = datas
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConnectedDevicesViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.config_connected_devices_item, parent, false)
        return ConnectedDevicesViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }


    /**
     * Any isChoose value on the incoming beans is overwritten from chooseMap. For example, with
     * chooseMap holding {"a"=true} and new data [a, b], row a shows as selected and row b as
     * unselected.
     */
    fun setData(data: List<ConnectedDevicesBean>) {
        this.datas.clear()
        this.datas.addAll(data)
        this.datas.forEach { it.isChoose = chooseMap[it.devId] ?: false }
        L.e("ConnectedDevicesAdapter", data.size.toString())
        notifyDataSetChanged()
    }

    /**
     * 根据devId来控制状态
     */
    @Synchronized
    fun notifyItemStatusChange(data: ConnectedDevicesBean) {
        // Copies the fields onto the existing bean instead of swapping in the new object. The loop
        // has no break, so every entry with that devId is updated and redrawn. isChoose comes from
        // chooseMap and never from the argument.
        val size = datas.size
        for (i in 0 until size) {
            if (datas[i].devId.equals(data.devId)) {
                datas[i].devId = data.devId
                datas[i].deviceName = data.deviceName
                datas[i].iconUrl = data.iconUrl
                datas[i].isOnline = data.isOnline
                datas[i].switchStyle = data.switchStyle
                datas[i].isSigMesh = data.isSigMesh
                datas[i].isError = data.isError
                datas[i].isShowChoose = data.isShowChoose
                datas[i].isChoose = chooseMap[data.devId]?:false
                notifyItemChanged(i)
            }
        }
    }

    /**
     * 修改名称
     */

    fun notifyName(name: String, devId: String){
        // Unlike notifyItemStatusChange, only the first entry with a matching devId is renamed.
        var size=datas.size
        for (i in 0 until size) {
            if (datas[i].devId.equals(devId)) {
                datas[i].deviceName = name
                notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * 根据position来控制状态
     */
    fun notifyPositionDataChange(data: ConnectedDevicesBean, position: Int) {
        // The check only rules out an empty list, so position must still be inside datas. The
        // passed bean is replaced only when its devId matches the one at that position, and then
        // the passed object itself gets its isChoose set.
        if (datas.isNotEmpty()) {
            if (datas[position].devId.equals(data.devId)) {
                datas[position] = data
                datas[position].isChoose = chooseMap[data.devId]?:false
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Marks every device now in the list as selected or unselected. Entries already in chooseMap
     * for devices not in the list stay as they were.
     */
    fun setChoose(isChoose: Boolean) {
        datas.forEach {
            chooseMap[it.devId] = isChoose
            it.isChoose = isChoose
        }
        notifyDataSetChanged()
    }


    /**
     * Appended beans keep their own isChoose and are not matched against chooseMap.
     */
    fun addData(data: ArrayList<ConnectedDevicesBean>) {
        this.datas.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ConnectedDevicesViewHolder, position: Int) {
        holder.mDeviceName.text = datas[position].deviceName
        holder.mDeviceName.setCompoundDrawablesWithIntrinsicBounds(null, null, context.resources.getDrawable(R.drawable.dev_edit_name), null)
        holder.mDeviceIcon.setImageURI(datas[position].iconUrl)

        val mDeviceOffline = context.resources.getString(R.string.ty_smart_scene_device_offline)
        val mDeviceBlueToothOffline = context.resources.getString(R.string.cl_device_disconnected)
        // switchStyle: 0 = no switch, 1 = on, 2 = off
        when(datas[position].switchStyle) {
            0 -> {
                holder.mDeviceSwitch.visibility = View.GONE
            }
            1 -> {
                holder.mDeviceSwitch.setImageResource(R.drawable.transfer_switch_on)
                holder.mDeviceSwitch.visibility = View.VISIBLE
            }
            2 -> {
                holder.mDeviceSwitch.setImageResource(R.drawable.transfer_switch_off)
                holder.mDeviceSwitch.visibility = View.VISIBLE
            }
        }
        if (datas[position].isShowChoose) {
            holder.mDeviceIvChoose.visibility = View.VISIBLE
        } else {
            holder.mDeviceIvChoose.visibility = View.GONE
        }

        if (datas[position].isChoose) {
            holder.mDeviceIvChoose.setImageResource(R.drawable.transfer_dev_choose_area)
        } else {
            holder.mDeviceIvChoose.setImageResource(R.drawable.device_unchoose)
        }

        // When the device is offline, the switch is hidden whatever switchStyle is. The status row
        // then shows an icon and text that depend on isSigMesh. When it is online, only SigMesh
        // devices keep the status row, showing a connected icon with no text.
        when (datas[position].isOnline) {
            false -> {
                holder.mDeviceShadeView.visibility = View.VISIBLE
                holder.mDeviceSwitch.visibility = View.GONE
                holder.mDeviceStatusll.visibility = View.VISIBLE
                if (datas[position].isSigMesh) {
                    holder.mDeviceBluetoothIcon.setImageResource(R.drawable.config_offline_bluetooth_icon)
                    holder.mDeviceOffLineStatus.visibility = View.VISIBLE
                    holder.mDeviceOffLineStatus.text = mDeviceBlueToothOffline
                } else {
                    holder.mDeviceBluetoothIcon.setImageResource(R.drawable.config_offline_normal_icon)
                    holder.mDeviceOffLineStatus.visibility = View.VISIBLE
                    holder.mDeviceOffLineStatus.text = mDeviceOffline
                }
            }
            true -> {
                holder.mDeviceShadeView.visibility = View.GONE
                if (datas[position].isSigMesh) {
                    holder.mDeviceStatusll.visibility = View.VISIBLE
                    holder.mDeviceBluetoothIcon.setImageResource(R.drawable.config_connected_bluetooth_icon)
                    holder.mDeviceOffLineStatus.visibility = View.GONE
                } else {
                    holder.mDeviceStatusll.visibility = View.GONE
                }
            }
        }
        holder.mDeviceErrorIcon.visibility=View.GONE

        // The toggle reads chooseMap, not the bean, and uses the position captured at bind time.
        // It redraws only the mark image and does not call notifyItemChanged. The listener then
        // gets the new state.
        holder.mRootView.setOnClickListener {
            val isChoose = chooseMap[datas[position].devId] ?: false
            datas[position].isChoose = !isChoose
            if (!isChoose) {
                chooseMap.set(datas[position].devId, true)
                holder.mDeviceIvChoose.setImageResource(R.drawable.transfer_dev_choose_area)
            } else {
                chooseMap.set(datas[position].devId, false)
                holder.mDeviceIvChoose.setImageResource(R.drawable.device_unchoose)
            }
            clickListener.onItemClickListener(datas[position], position, datas[position].isChoose)
        }

        holder.mDeviceSwitch.setOnClickListener {
            clickListener.onSwitchClickListener(datas[position], position)
        }
        holder.mDeviceName.setOnClickListener {
            clickListener.onItemNameChangeListener(datas[position], position)
        }

        // Does the same toggle as a row tap, but redraws the whole row through notifyItemChanged
        // before calling the listener.
        holder.mDeviceIvChoose.setOnClickListener {
            val isChoose = chooseMap[datas[position].devId] ?: false
            chooseMap.set(datas[position].devId, !isChoose)
            datas[position].isChoose = !isChoose
            notifyItemChanged(position)
            clickListener.onItemClickListener(datas[position], position, datas[position].isChoose)
        }
    }
}
