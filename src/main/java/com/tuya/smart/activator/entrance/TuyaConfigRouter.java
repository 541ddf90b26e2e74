/*
 * Holds the route names of the device setup entry pages as string constants. These include the
 * scan entry, adding a device, gateway sub-device setup, the GPRS and QR-code scan paths, and
 * adding a virtual device by scan.
 */
package com.tuya.smart.activator.entrance;

/**
 * 路由文件
 */
public final class TuyaConfigRouter {

    /**
     * 扫描入口
     */
    public static final String ACTIVITY_SCAN = "scan";
    /**
     * 添加设备
     */
    public static final String ACTIVITY_ADD_DEVICE = "config_device";

    /**
     * 网关子设备配网页面
     */
    public static final String ACTIVITY_DEVICE_GW_SUB_CONFIG = "device_gw_sub_config";
    /**
     * 扫描类型
     */
    public static final String ACTIVITY_SCAN_DEVICE_CONFIG = "scan_dev_config";
    /**
     * scan add device
     */
    public static final String ACTIVITY_SCAN_ADD_DEVICE = "device_scan_add";
    /**
     * GPRS版本扫码配网后返回app处理
     */
    public static final String ACTIVITY_SCAN_GPRS_DEVICE_CONFIG = "scan_gprs_dev_config";
    /**
     * 扫描后但设备还未激活状态，跳转到添加设备页面，提交设备数据
     */
    public static final String ACTIVITY_SCAN_PARSE_QRCODE_DEVICE_BIND = "scan_parse_qrcode_device_bind";
    /**
     * 扫码添加虚拟设备
     */
    public static final String ACTIVITY_SCAN_ADD_VIRTUAL_DEVICE = "scan_add_virtual_device";

    /**
     * The private constructor keeps this class as a holder of constants only, so no instance can
     * be created.
     */
    private TuyaConfigRouter() {
    }


}
