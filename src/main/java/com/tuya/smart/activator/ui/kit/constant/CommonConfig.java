/*
 * String constants for default access-point SSIDs used in provisioning, plus the literal
 * "undefined" for a missing SSID.
 */
package com.tuya.smart.activator.ui.kit.constant;

/**
 * 配网常见名字设置
 */
public final class CommonConfig {

    /** 默认SSID */
    public static final String DEFAULT_COMMON_AP_SSID = "SmartLife";

    /** 默认SSID */
    public static final String DEFAULT_COMMON_AP_SSID_SL = "SL";

    /** 默认SSID */
    public static final String DEFAULT_OLD_AP_SSID = "TuyaSmart";

    /** key默认 SSID */
    public static final String DEFAULT_KEY_AP_SSID = "-TLinkAP-";

    /** camera key默认 SSID */
    public static final String DEFAULT_ZHUOYUE_CAMERA_KEY_AP_SSID = "GEENI";

    /** 默认未定义SSID */
    public static final String DEFAULT_UNDEFIN_AP_SSID = "undefined";


    /**
     * Private so the class is never instantiated; only its constants are used.
     */
    private CommonConfig() {
    }

}
