/*
 * Builds the settings row for the "pir_alarm_interval" data point as a seek bar whose stops are
 * duration labels. Numeric strings in the device schema's enum range are used as indices into
 * rangeValueList to give the stops. The device's current value goes through the same lookup to
 * pick the starting stop. getDisplayableItemClassType does this work, with getCurrentValue and
 * getDescribe supplying the value and title, and the owning model publishes a chosen stop.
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

class FuncSelectAlarmInterval(iTuyaSmartCamera: ITuyaMqttCameraDeviceManager?) : DpFunc(iTuyaSmartCamera) {

    override fun getId(): String {
        return ID
    }

    override fun getNameResId(): Int {
        return R.string.ipc_settings_alarm_interval
    }

    /**
     * Supported only when a device manager exists and it reports this DP code.
     */
    override fun isSupport(): Boolean {
        return mITuyaSmartCamera != null && mITuyaSmartCamera!!.querySupportByDPCode(
            "pir_alarm_interval"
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
     * The result depends on what is available. With no current value the list is empty. With no
     * schema, no range or no usable label it holds only the spacer. Otherwise it holds the spacer
     * and then the seek bar. A non-numeric range entry or current value throws inside the try, so
     * the catch returns with just the spacer.
     */
    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val list = mutableListOf<IDisplayableItem<*>>()
        if (getCurrentValue() == null || TextUtils.equals("", "${getCurrentValue()}")) return list
        try {
            list.add(SpaceItem())
            val enumSchemaBean: EnumSchemaExBean? =
                mITuyaSmartCamera?.querySchemaPropertyByDPCode(
                    "pir_alarm_interval",
                    EnumSchemaExBean::class.java
                )
            enumSchemaBean?.apply {
                enumSchemaBean.range ?: return list
                val tempRange = mutableListOf<String>()

                // Schema range values are indices into rangeValueList
                for (schemaPoint in enumSchemaBean.range) {
                    // Entries outside 0..3 are skipped, so range ["0","2","5"] yields
                    // ["0s","30s"].
                    if (rangeValueList.size > Integer.parseInt(schemaPoint) && Integer.parseInt(schemaPoint) >= 0) {
                        tempRange.add(rangeValueList[Integer.parseInt(schemaPoint)])
                    }
                }

                if (tempRange.isNullOrEmpty()) return list

                val mCurrentInterVal= getCurrentValue()
                // A current value of "2" maps to label "30s", and that label's index in the
                // filtered labels becomes the start position. indexOf gives -1 when the label was
                // filtered out.
                val currMsgPosition = tempRange.indexOf(rangeValueList[Integer.parseInt("$mCurrentInterVal")])
                val item: SeekBarWithTitleItem = DelegateUtil.generateSeekBarWithTitleItem(
                    getId(), getDescribe(context), currMsgPosition
                )
                // Stops run from 0 to size-1, so three labels give a max of 2.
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
                "pir_alarm_interval",
                String::class.java
            )
        else
            null
    }

    override fun getDescribe(context: Context): String {
        return context.getString(getNameResId())
    }


    companion object {
        const val ID = "FuncSelectAlarmInterval"

        /**
         * Labels selected by the numeric strings in the schema range and in the DP value, where
         * the number is the position in this array.
         */
        val rangeValueList = arrayOf(
            "0s",
            "10s",
            "30s",
            "60s"
        )
    }
}
