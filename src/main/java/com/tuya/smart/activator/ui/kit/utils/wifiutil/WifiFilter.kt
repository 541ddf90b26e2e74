/*
 * Predicates over scanned networks, where true means hide the network and false keeps it. The
 * single rules check band, encryption, signal level, SSID suitability or a disabled saved
 * configuration. combineFilter joins rules so that any match hides a network, and reverseFilter
 * negates a rule.
 */
package com.tuya.smart.activator.ui.kit.utils.wifiutil

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.tuya.smart.activator.ui.kit.utils.BindDeviceUtils
import com.tuya.smart.sdk.TuyaSdk

/**
 * The 5G rules test is5G(), which holds only for networks seen on 5 GHz alone, so dual-band
 * networks stay visible; rssiLevelLowFilter hides levels 0 and 1 of 0 to 3.
 */
public object WifiFilter {

    /**
     * Initialised with the object; passwordNotRightFilter queries it on every call.
     */
    private val mWifiManager =
        TuyaSdk.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * 不过滤任何Wifi
     */
    public val noneFilter: (WifiScanResult) -> Boolean = { false }

    /**
     * 只显示2.4G
     */
    public val fiveGFilter: (WifiScanResult) -> Boolean = { it.is5G() && it.is245G().not() }

    /**
     * 只显示2.4G，不显示EAP加密
     */
    public val fiveGAndEapFilter: (WifiScanResult) -> Boolean = {
        it.is5G() || it.getEncrypt() == WifiEncryptType.EAP
    }

    /**
     * 不显示加密的Wifi
     */
    public val passwordFilter: (WifiScanResult) -> Boolean = { it.isOpenWifi().not() }

    /**
     * 过滤掉涂鸦设备
     */
    public val notSuitableSSIDFilter: (WifiScanResult) -> Boolean = {
        BindDeviceUtils.isSuitableAP(
            TuyaSdk.getApplication(), it.ssid
        ).not()
    }

    /**
     * 不显示信号强度低于2的Wifi
     */
    public val rssiLevelLowFilter: (WifiScanResult) -> Boolean = { it.getRssiLevel() < 2 }

    /**
     * 过滤自选Wifi密码错误的记录
     */
    public val passwordNotRightFilter: (WifiScanResult) -> Boolean = { result ->
        mWifiManager.configuredNetworks?.any {
            // A saved entry without an SSID never matches, and a null configured list keeps every
            // network.
            if (it.SSID != null) {
                // Saved SSIDs carry quotes, so they are stripped first: a saved "Home" matches
                // scan SSID Home, but only while that entry is DISABLED.
                result.ssid == it.SSID.replace("\"", "") && it.status == WifiConfiguration.Status.DISABLED
            } else {
                false
            }
        } ?: false
    }

    /**
     * 组合多个过滤规则，任何一条规则满足即为成立
     */
    public fun combineFilter(
        vararg filters: (WifiScanResult) -> Boolean
    ): (WifiScanResult) -> Boolean =
        { it -> filters.any { filter -> filter(it) } }

    /**
     * 反转过滤器
     */
    public fun reverseFilter(filters: (WifiScanResult) -> Boolean): (WifiScanResult) -> Boolean =
        { param -> !filters(param) }
}
