/*
 * Holds one connected-device row's child views. Each is looked up once by id when the holder is
 * created, so binding code can reuse them without searching the view tree again.
 */
package com.tuya.smart.transfer.lighting

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.transfer.R

class ConnectedDevicesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Every property has a non-null type. Each id must therefore exist in the item layout given to
     * the constructor, or construction throws on the missing view.
     */
    val mDeviceName: TextView = itemView.findViewById(R.id.config_connected_device_list_name)
    val mDeviceIcon: SimpleDraweeView = itemView.findViewById(R.id.config_connected_device_list_icon)
    val mDeviceSwitch: ImageView = itemView.findViewById(R.id.config_connected_device_list_switch)
    val mDeviceIvChoose: ImageView = itemView.findViewById(R.id.config_device_item_iv_choose)
    val mRootView: ConstraintLayout = itemView.findViewById(R.id.cl_root_view)
    val mDeviceErrorIcon: ImageView = itemView.findViewById(R.id.config_connected_device_error)
    val mDeviceStatusll: LinearLayout = itemView.findViewById(R.id.config_connected_device_status_ll)
    val mDeviceBluetoothIcon: ImageView = itemView.findViewById(R.id.config_connected_bluetooth_icon)
    val mDeviceOffLineStatus: TextView = itemView.findViewById(R.id.config_connected_off_line)
    val mDeviceShadeView: View = itemView.findViewById(R.id.view_shade)
}
