package com.tuya.smart.activator.ui.kit.utils.wifiutil

/**
 * Selects the bucketing used by WifiSort.sort.
 */
enum class WifiSortType {
    // 不排序
    NONE,

    // 按信号强度排序
    RSSI,

    // 先判断是否为合适的AP,然后按信号强度排序
    RSSI_SSID,

    // 先按频率再按信号强度排序
    FREQUENCY_RSSI,

    // 按频率排序
    FREQUENCY
}
