/*
 * Builds the recording-duration settings row for the "ipc_recording_time" data point as a seek bar
 * of duration labels. Numeric strings in the device schema's enum range index rangeValueList to
 * give the stops. The device's current value goes through the same lookup to pick the start
 * position. The owning model turns a moved stop back into a published value.
 */
package com.tuya.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem
import com.tuya.smart.ipc.camera.ui.R

class FuncSelectRecordingTime(iTuyaSmartCamera: ITuyaMqttCameraDeviceManager?) : DpFunc(iTuyaSmartCamera) {

    override fun getId(): String {
        return ID
    }

    override fun getNameResId(): Int {
        return R.string.ipc_recording_duration_set
    }

    /**
     * Needs a device manager that reports the "ipc_recording_time" DP code.
     */
    override fun isSupport(): Boolean {
        return mITuyaSmartCamera != null && mITuyaSmartCamera!!.querySupportByDPCode(
            "ipc_recording_time"
        )
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler
    ) {

    }

    /**
     * Yields nothing without a current value. Otherwise the spacer is added first and stays in the
     * list even when the schema, its range or every label is unusable, or when parsing throws and
     * the catch returns early.
     */
    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val list = mutableListOf<IDisplayableItem<*>>()
        if (getCurrentValue() == null || TextUtils.equals("", "${getCurrentValue()}")) return list
        try {
            list.add(SpaceItem())
            val enumSchemaBean: EnumSchemaExBean? =
                mITuyaSmartCamera?.querySchemaPropertyByDPCode(
                    "ipc_recording_time",
                    EnumSchemaExBean::class.java
                )
            enumSchemaBean?.apply {
                enumSchemaBean.range ?: return list
                val tempRange = mutableListOf<String>()

                // Schema range values are indices into rangeValueList
                for (schemaPoint in enumSchemaBean.range) {
                    // Only indices 0..6 are kept, so range ["1","4","9"] gives ["20s","60s"].
                    if (rangeValueList.size > Integer.parseInt(schemaPoint) && Integer.parseInt(schemaPoint) >= 0) {
                        tempRange.add(rangeValueList[Integer.parseInt(schemaPoint)])
                    }
                }

                if (tempRange.isNullOrEmpty()) return list

                val mCurrentInterVal= getCurrentValue()
                // With a current value of "4", label "60s" sits at index 1 in ["20s","60s"], so
                // the seek bar starts at stop 1.
                val currMsgPosition = tempRange.indexOf(rangeValueList[Integer.parseInt("$mCurrentInterVal")])
                val item: SeekBarWithTitleItem = DelegateUtil.generateSeekBarWithTitleItem(
                    getId(), getDescribe(context), currMsgPosition
                )
                // Seven labels at most give a max of 6, and a single label gives 0.
                item.setMax(tempRange.size-1)
                item.setValues(tempRange)

                list.add(item)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return list
        }
        return list
    }

    protected override fun getCurrentValue(): Any? {
        return if (mITuyaSmartCamera != null)
            mITuyaSmartCamera!!.queryValueByDPCode(
                "ipc_recording_time",
                String::class.java
            )
        else
            null
    }

    override fun getDescribe(context: Context): String {
        return context.getString(getNameResId())
    }


    companion object {
        const val ID = "FuncSelectRecordingTime"

        /**
         * Seven labels, indexed 0..6 by the numbers that the schema range and the DP value carry.
         */
        val rangeValueList = arrayOf(
            "15s",
            "20s",
            "30s",
            "45s",
            "60s",
            "90s",
            "120s"
        )
    }
}
