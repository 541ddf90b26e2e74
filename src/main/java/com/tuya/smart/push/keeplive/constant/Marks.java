/*
 * Holds the cloud config key for Bluetooth keep-alive mode and the value that means it is
 * supported.
 */
package com.tuya.smart.push.keeplive.constant;

public class Marks {
    /**
     * 云端配置项：蓝牙保活模式开关
     */
    public static final String BLUETOOTH_KEEP_ALIVE = "blueTooth_keep_alive";
    /**
     * 支持蓝牙保活时的取值
     */
    public static final String SUPPORT_BLUETOOTH_KEEP_ALIVE = "1";


}
