/*
 * Holds the string keys and values that tell the scan page which entry point opened it: scanning a
 * device QR code, adding a GPRS device, or adding an NB-IoT device.
 */
package com.tuya.smart.activator.ui.body.constant;

/**
 * scan constant
 */

public class ScanConstant {

    /**
     * Has no instances; only the static constants are used.
     */
    private ScanConstant() {
    }

    public static final String SOURCE_URL = "tuyaSmart--";
    /**
     * 启动扫描页面的入口标识
     */
    public static final String EXTRA_SOURCE_FROM = "extra_source_from";
    /**
     * 通过扫描二维码方式启动配网
     */
    public static final String SOURCE_FROM_DEVICE_QRCODE = "qrcode";
    /**
     * 通过GPRS添加设备
     */
    public static final String SOURCE_FROM_DEVICE_GPRS = "gprs";
    /**
     * 通过NB-IoT添加设备
     */
    public static final String SOURCE_FROM_DEVICE_NB = "nb_iot";
}
