/*
 * Callback for the area picker's result: onVerify receives the confirmed area, and onCancel
 * reports the cancel action.
 */
package com.tuya.smart.multileveldialog.api

import com.tuya.smart.home.sdk.bean.SimpleAreaBean

interface OnMultiLevelChooseListener {
    /**
     * 点击确认按钮
     * @param [areaBean] 选中的区域
     */
    fun onVerify(areaBean : SimpleAreaBean)

    /**
     * 点击取消按钮
     */
    fun onCancel()
}
