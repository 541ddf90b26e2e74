/*
 * Binds one device row of a list to a DeviceListWrapperBean, covering the name, icon, online
 * state, switch state, error marker, selection checkbox and sensor readings. Each setter reads
 * only the bean and the sourceType fixed at construction. Because rows are recycled, each setter
 * must set every view it owns on every call. mDeviceSwitch is shared: setOnlineStatus hides it for
 * offline devices but leaves it alone for online ones, so setSwitchStyle must also run to set it
 * for online rows. The edit-pencil icon on the name depends on sourceType and on the permission
 * check in setCheckedStatus.
 */
package com.tuya.smart.lighting.homepage.device.base.viewholder

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.commonbiz.bean.ClientParseBean
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.homepage.base.module.widget.SensorStatusView
import com.tuya.smart.lighting.homepage.device.base.util.PermissionCheckUtils
import com.tuya.smart.lighting.homepage.device.management.adapter.AbsItemViewHolder
import com.tuya.smart.uispecs.component.CheckBoxWithAnim
import com.tuya.smart.utils.DensityUtil

/**
 *  1、处理返回的 sensor 数据
 *  2、处理离在线状态
 *  3、处理开关状态
 *  4、处理其余状态
 *  5、处理选中状态
 */
class DeviceListViewHolder(context: Context, itemView: View, val sourceType:Int) : AbsItemViewHolder(itemView) {
    /**
     * Both status strings are resolved once per holder, so setOnlineStatus only assigns them to
     * the text view.
     */
    private val offLine: String = context.resources.getString(R.string.ty_smart_scene_device_offline)
    private val notConnect: String = context.resources.getString(R.string.cl_device_disconnected)
    private val editIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.lighting_homepage_dev_edit_name_icon)
    /**
     * Public so that code outside this holder can reach the row root, for example to attach
     * listeners.
     */
    val mRootView: LinearLayout = itemView.findViewById(R.id.cl_root_view)
    val mDeviceErrorIcon: RelativeLayout = itemView.findViewById(R.id.lighting_home_device_error)

    val mDeviceSwitch: ImageView = itemView.findViewById(R.id.lighting_home_device_list_switch)
    /**
     * Public selection checkbox; its checked state is written only from bean.isChoose in
     * setCheckedStatus.
     */
    val mDeviceIvChoose: CheckBoxWithAnim = itemView.findViewById(R.id.lighting_home_item_iv_choose)
    private val mDeviceName = itemView.findViewById<TextView>(R.id.lighting_home_device_list_name)
    private val mDeviceIcon = itemView.findViewById<SimpleDraweeView>(R.id.lighting_home_device_list_icon)
    private val mSensorStatus = itemView.findViewById<SensorStatusView>(R.id.sensor_dev_status)
    private val mDeviceStatus = itemView.findViewById<LinearLayout>(R.id.lighting_home_device_status_ll)
    private val mDeviceBluetoothIcon = itemView.findViewById<ImageView>(R.id.lighting_home_bluetooth_icon)
    private val mDeviceOffLineStatus = itemView.findViewById<TextView>(R.id.lighting_home_off_line)

    init {
        // The checkbox does not take taps itself; the row handles selection and rebinding shows
        // the result.
        mDeviceIvChoose.isClickable = false
    }

    override fun onlineUpdate(bean: DeviceListWrapperBean?) {

    }

    override fun offlineUpdate() {

    }

    fun sensorStatusUpdate(bean: DeviceListWrapperBean) {
        mSensorStatus.setSensorData(null, bean.sensorUIBeanList, bean.switchStyle, bean.isOnline,false)
        // setSensorData decides visibility, so the width is only recalculated when the sensor view
        // is shown.
        if (mSensorStatus.visibility == View.VISIBLE) {
            // Sensor view takes a quarter of the screen width minus the side margin
            (mSensorStatus.layoutParams as RelativeLayout.LayoutParams).let {
                // For a 1080 px wide screen where dp_20 is 60 px, the width is (1080 - 60) / 4 =
                // 255 px.
                it.width = (DensityUtil.getScreenDispalyWidth(mSensorStatus.context) - mSensorStatus.resources.getDimensionPixelOffset(R.dimen.dp_20)) / 4
                mSensorStatus.layoutParams = it
            }
        }
    }

    //处理开关状态
    fun setSwitchStyle(deviceWrapperBean: DeviceListWrapperBean) {
        // The switch is shown only for online devices. A switchStyle outside the three constants
        // leaves the previous visibility and image from the recycled row.
        if (deviceWrapperBean.isOnline) {
            when (deviceWrapperBean.switchStyle) {
                ClientParseBean.SWITCH_NONE -> mDeviceSwitch.visibility = View.GONE
                ClientParseBean.SWITCH_ON -> {
                    mDeviceSwitch.setImageResource(R.drawable.uispecs_switch_on)
                    mDeviceSwitch.visibility = View.VISIBLE
                }
                ClientParseBean.SWITCH_OFF -> {
                    mDeviceSwitch.setImageResource(R.drawable.uispecs_switch_off)
                    mDeviceSwitch.visibility = View.VISIBLE
                }
            }
        } else {
            mDeviceSwitch.visibility = View.GONE
        }
    }

    //处理在离线状态
    fun setOnlineStatus(deviceWrapperBean: DeviceListWrapperBean) {
        // Offline rows always show the status strip. Sig mesh devices get the Bluetooth-offline
        // icon and the "disconnected" text, and other devices get the offline icon and the
        // "offline" text.
        if (!deviceWrapperBean.isOnline) {
            mDeviceSwitch.visibility = View.GONE
            if (deviceWrapperBean.isSigMesh) {
                mDeviceStatus.visibility = View.VISIBLE
                mDeviceBluetoothIcon.visibility = View.VISIBLE
                mDeviceOffLineStatus.visibility = View.VISIBLE
                mDeviceBluetoothIcon.setImageResource(R.drawable.lighting_homepage_bluetooth_offline_icon)
                mDeviceOffLineStatus.text = notConnect
            } else {
                mDeviceStatus.visibility = View.VISIBLE
                mDeviceBluetoothIcon.visibility = View.VISIBLE
                mDeviceBluetoothIcon.setImageResource(R.drawable.lighting_homepage_dev_offline_icon)
                mDeviceOffLineStatus.visibility = View.VISIBLE
                mDeviceOffLineStatus.text = offLine
            }
        } else {
            // Online sig mesh rows keep the Bluetooth icon but hide the text. Online non-mesh rows
            // hide the whole strip.
            if (deviceWrapperBean.isSigMesh) {
                mDeviceStatus.visibility = View.VISIBLE
                mDeviceBluetoothIcon.visibility = View.VISIBLE
                mDeviceBluetoothIcon.setImageResource(R.drawable.lighting_homepage_bluetooth_icon)
                mDeviceOffLineStatus.visibility = View.GONE
            } else {
                mDeviceBluetoothIcon.visibility = View.GONE
                mDeviceStatus.visibility = View.GONE
            }
        }
    }

    //处理选中状态
    fun setCheckedStatus(deviceWrapperBean: DeviceListWrapperBean) {
        // The checked state is applied before visibility, so it is already correct when the
        // checkbox becomes visible.
        mDeviceIvChoose.setChecked(deviceWrapperBean.isChoose, false)
        // The edit icon appears only in management mode with edit permission. Checkbox visibility
        // per sourceType is the same in both branches. An unknown sourceType leaves the checkbox
        // visibility unchanged.
        if (PermissionCheckUtils.isDeviceEditEnable()) {
            when (sourceType) {
                DEVICE_MANAGEMENT_TYPE -> {
                   mDeviceIvChoose.visibility = View.VISIBLE
                    setCanEdit(true)
                }
                DEVICE_LIST_TYPE -> {
                    mDeviceIvChoose.visibility = View.GONE
                    setCanEdit(false)
                }
                DEVICE_PARTITION_TYPE -> {
                    mDeviceIvChoose.visibility = View.VISIBLE
                    setCanEdit(false)
                }
            }
        }else {
            setCanEdit(false)
            when (sourceType) {
                DEVICE_MANAGEMENT_TYPE -> {
                    mDeviceIvChoose.visibility = View.VISIBLE
                }
                DEVICE_LIST_TYPE -> {
                    mDeviceIvChoose.visibility = View.GONE
                }
                DEVICE_PARTITION_TYPE -> {
                    mDeviceIvChoose.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setCanEdit(enable: Boolean) {
        // The icon is placed in the end (right) compound slot of the name; passing null removes
        // it.
        mDeviceName.setCompoundDrawablesWithIntrinsicBounds(null, null, if (enable) editIcon else null, null)
    }

    //处理其余状态
    fun setErrorStatus(deviceWrapperBean: DeviceListWrapperBean) {
        // The error marker needs both isError and isOnline; for example, an offline device that
        // has an error shows no marker.
        if (!deviceWrapperBean.isError || !deviceWrapperBean.isOnline) {
            mDeviceErrorIcon.visibility = View.GONE
        } else {
            mDeviceErrorIcon.visibility = View.VISIBLE
        }
    }

    fun setContentUI(deviceWrapperBean: DeviceListWrapperBean) {
        mDeviceName.text = deviceWrapperBean.deviceName
        // Only a null URL falls back to the bundled default icon; any other value goes to the
        // image loader.
        if (deviceWrapperBean.iconUrl != null) {
            mDeviceIcon.setImageURI(deviceWrapperBean.iconUrl)
        } else {
            mDeviceIcon.setActualImageResource(R.drawable.device_management_dev_default_icon)
        }
    }
}
