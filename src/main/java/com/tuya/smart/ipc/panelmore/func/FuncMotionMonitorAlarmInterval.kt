/*
 * Builds the settings row for the pir_alarm_interval data point. isSupport decides whether the row
 * appears, getDisplayableItemClassType reads the point's current value and shows the matching text
 * from FuncSelectAlarmInterval.rangeValueList, and a click is passed on as message 1688 on the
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

class FuncMotionMonitorAlarmInterval(iTuyaSmartCamera: ITuyaMqttCameraDeviceManager) : DpFunc(iTuyaSmartCamera) {

    override fun getNameResId(): Int = 0

    override fun getId() = "FuncMotionMonitorAlarmInterval"

    override fun getDescribe(context: Context?) = context?.getString(R.string.ipc_alarm_interval_set) ?: ""

    override fun isSupport(): Boolean {
        // With motion linking and motion monitoring both supported, the row also needs monitoring
        // to be open; otherwise only support for pir_alarm_interval counts. A null answer counts
        // as unsupported.
        return if (mITuyaSmartCamera.isSupportMotionLinked() && mITuyaSmartCamera.isSupportMotionMonitor()) {
            mITuyaSmartCamera.isMotionMonitorOpen() && mITuyaSmartCamera?.querySupportByDPCode("pir_alarm_interval") ?: false
        } else {
            mITuyaSmartCamera?.querySupportByDPCode("pir_alarm_interval") ?: false
        }
    }

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        val displayableItems = mutableListOf<IDisplayableItem<Any>>()
        // A null value adds no item, so an empty list is returned.
        mITuyaSmartCamera?.queryValueByDPCode(
            "pir_alarm_interval",
            String::class.java
        )?.let { it ->
            val itemSize = FuncSelectAlarmInterval.rangeValueList.size
            val timeIndex = it.toInt()
            // Example: with three entries, "1" shows the second entry, while "3" or "-1" fall
            // outside 0..2 and give empty text.
            val timeText = if (timeIndex < 0 || itemSize <= timeIndex) "" else FuncSelectAlarmInterval.rangeValueList[it.toInt()]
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
        // Always an empty string, not the data point value.
        return ""
    }

    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // Only CLICK acts; other types and null are ignored.
        when (type) {
            ICameraFunc.OPERATE_TYPE.CLICK -> {
                handler?.sendEmptyMessage(1688)
            }
            else -> {
            }
        }
    }
}
