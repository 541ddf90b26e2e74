package com.tuya.smart.multileveldialog.api

import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary

/**
 * Same callback as the area listener, but for device entries at a given level.
 */
interface MultiLevelDeviceOnItemClickListener {
    /**
     * 点击了多级 RecyclerView 的选项
     * @param [devices] 点击的设备信息
     * @param [level] 此级的级别
     */
    fun OnMultiLevelRvItemClick(devices : AreaDeviceSummary, level:Int)
}
