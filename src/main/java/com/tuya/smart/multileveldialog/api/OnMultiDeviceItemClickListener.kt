/*
 * Callback that reports one tapped area; as a fun interface it accepts a lambda.
 */
package com.tuya.smart.multileveldialog.api

import com.tuya.smart.home.sdk.bean.SimpleAreaBean

fun interface OnMultiDeviceItemClickListener {
    /**
     * 点击了区域
     * @param [areaBean] 点击的区域
     */
    fun onItemClick(areaBean:SimpleAreaBean)
}
