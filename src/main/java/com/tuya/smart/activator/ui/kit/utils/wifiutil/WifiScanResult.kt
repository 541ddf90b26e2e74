/*
 * Merges repeated scan entries for one network: setFrequency marks each band seen and setLevel
 * keeps the strongest RSSI, which the band, level and encryption queries then read.
 */
package com.tuya.smart.activator.ui.kit.utils.wifiutil

import android.net.wifi.WifiManager
import com.tuya.smart.activator.ui.kit.extension.is24GHz
import com.tuya.smart.activator.ui.kit.extension.is5GHz
import kotlin.math.max

/**
 * Equality and hashing use only ssid and capabilities, since the flags and level are body
 * properties.
 */
public data class WifiScanResult(public val ssid: String, public val capabilities: String) {
    private var has24G = false
    private var has5G = false
    private var maxLevel = Int.MIN_VALUE

    /**
     * The three band checks exclude each other; with neither band seen all are false and
     * getFrequency returns "".
     */
    public fun is24G(): Boolean = has24G && !has5G

    public fun is5G(): Boolean = !has24G && has5G

    public fun is245G(): Boolean = has24G && has5G

    public fun getFrequency(): String {
        return when {
            is245G() -> {
                "2.4G/5G"
            }
            is24G() -> {
                "2.4G"
            }
            is5G() -> {
                "5G"
            }
            else -> ""
        }
    }

    /**
     * Maps the strongest RSSI onto levels 0 to 3.
     */
    public fun getRssiLevel(): Int = WifiManager.calculateSignalLevel(maxLevel, LEVEL_NUM)

    public fun getEncrypt(): WifiEncryptType {
        return when {
            // Check order breaks ties: capabilities with both PSK and EAP give PSK, and none of
            // the three gives OPEN.
            capabilities.contains(WEP) -> WifiEncryptType.WEP
            capabilities.contains(PSK) -> WifiEncryptType.PSK
            capabilities.contains(EAP) -> WifiEncryptType.EAP
            else -> WifiEncryptType.OPEN
        }
    }

    public fun isOpenWifi(): Boolean = getEncrypt() == WifiEncryptType.OPEN

    public fun setLevel(level: Int) {
        maxLevel = max(maxLevel, level)
    }

    public fun setFrequency(freq: Int) {
        if (freq.is24GHz()) {
            has24G = true
        }
        if (freq.is5GHz()) {
            has5G = true
        }
    }

    public companion object {
        public const val WEP: String = "WEP"
        public const val PSK: String = "PSK"
        public const val EAP: String = "EAP"
        public const val LEVEL_NUM: Int = 4
    }
}
