package com.tuya.smart.activator.ui.kit.utils.wifiutil

/**
 * Classification order in getEncrypt decides which value a capabilities string maps to; OPEN is
 * the fallback.
 */
public enum class WifiEncryptType {
    WEP, PSK, EAP, OPEN
}
