/*
 * Builds the settings row for the ipc_recording_time data point. isSupport decides whether the row
 * appears, getDisplayableItemClassType reads the point's current value and shows the matching text
 * from FuncSelectRecordingTime.rangeValueList, and a click is passed on as message 1687 on the
 * caller's handler. The stored value is an index into that list, not the text shown.
 */
package com.tuya.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler

import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem
import com.tuya.smart.ipc.camera.ui.R

class FuncMotionMonitorRecordingTime(iTuyaSmartCamera: ITuyaMqttCameraDeviceManager) :
    DpFunc(iTuyaSmartCamera) {

    companion object {
        /**
         * Also serves as this function's id through getId.
         */
        const val TAG = "FuncMotionMonitorRecordingTime"
    }

    override fun getNameResId(): Int = 0

    override fun getId() = TAG

    override fun getDescribe(context: Context?) =
        context?.getString(R.string.ipc_recording_duration) ?: ""

    override fun isSupport(): Boolean {
        // When the camera supports motion linking and motion monitoring, the row also requires
        // monitoring to be open; otherwise support for ipc_recording_time alone decides. A null
        // answer counts as unsupported.
        return if (mITuyaSmartCamera.isSupportMotionLinked() && mITuyaSmartCamera.isSupportMotionMonitor()) {
            mITuyaSmartCamera.isMotionMonitorOpen() && mITuyaSmartCamera?.querySupportByDPCode("ipc_recording_time") ?: false
        } else {
            mITuyaSmartCamera?.querySupportByDPCode("ipc_recording_time") ?: false
        }
    }

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        val displayableItems = mutableListOf<IDisplayableItem<Any>>()
        // When the value is null no item is built and the returned list is empty.
        mITuyaSmartCamera?.queryValueByDPCode(
            "ipc_recording_time",
            String::class.java
        )?.let { it ->
            val itemSize = FuncSelectRecordingTime.rangeValueList.size
            val timeIndex = it.toInt()
            val timeText =
                if (timeIndex < 0 || itemSize <= timeIndex) "" else FuncSelectRecordingTime.rangeValueList[it.toInt()]
            val item = DelegateUtil.generateCheckClickItem(
                getId(), getDescribe(context), timeText,
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE,
                true
            )
            @Suppress("UNCHECKED_CAST")
            displayableItems.add(item as IDisplayableItem<Any>)
        }
        return displayableItems
    }

    override fun getCurrentValue(): Any? {
        // Always returns an empty string regardless of the data point.
        return ""
    }

    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // Only CLICK sends a message; other types and null do nothing.
        when (type) {
            ICameraFunc.OPERATE_TYPE.CLICK -> {
                handler?.sendEmptyMessage(1687)
            }
            else -> {
            }
        }
    }
}
