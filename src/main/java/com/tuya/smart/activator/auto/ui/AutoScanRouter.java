/*
 * Holds the string route keys for activation screens: one for lightning search configuration and
 * three for gateway sub-device configuration, help and category screens.
 */
package com.tuya.smart.activator.auto.ui;

/**
 * 激活界面 URL 路由
 *
 */
public class AutoScanRouter {
    public static final String ACTIVITY_LIGHTNING_SEARCH_CONFIG="config_lightning_search_config";

    //只配置子设备列表，不查询Gateway，在Gateway下时候使用
    public static final String ACTIVITY_SEARCH_CONFIG_ONLY_SUB_DEVICE = "device_only_search_config_gw_sub";

    //Gateway子设备帮助列表
    public static final String ACTIVITY_CONFIG_GW_SUB_DEVICE_HELP_LIST = "device_gw_sub_device_help_list";

    //Gateway下的设备分类
    public static final String ACTIVITY_GATEWAY_DEVICE_CATEGRAY = "presentGatewayCategroy";


}
