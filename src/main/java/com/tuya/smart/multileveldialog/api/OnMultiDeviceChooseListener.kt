package com.tuya.smart.multileveldialog.api

import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary

/**
 * Result of the device picker.
 */
interface OnMultiDeviceChooseListener {
    /**
     * 点击确认按钮
     * @param [type] 选中的设备信息，[title] 标题，[tag] 标签
     */
    fun onVerify(type : AreaDeviceSummary, title:String, tag:String)

    /**
     * 点击取消按钮
     */
    fun onCancel()
}
