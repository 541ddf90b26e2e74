/*
 * Holds the route names the scan module passes to UrlRouter.makeBuilder to open its screens, and
 * the private constructor keeps the class from being created.
 */
package com.tuya.smart.scan;

public class ScanRouter {
    public final static String ACTIVITY_SCAN = "scan";

    public final static String ACTIVITY_SCAN_ADD_VIRTUAL_DEVICE = "scan_add_virtual_device";

    public final static String ACTIVITY_SCAN_ADD_DEVICE = "device_scan_add";

    /**
     * GPRS配置
     */
    public final static String ACTIVITY_SCAN_GPRS_DEVICE_CONFIG = "scan_gprs_dev_config";

    /**
     * 二维码解析绑定页面
     */
    public final static String ACTIVITY_SCAN_PARSE_QRCODE_DEVICE_BIND = "scan_parse_qrcode_device_bind";

    private ScanRouter() {}
}
