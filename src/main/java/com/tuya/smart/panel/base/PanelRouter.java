/*
 * Holds the shared string constants for panel navigation: the EXTRA_ keys name values passed along
 * with a route, and the ACTIVITY_ and other constants name the routes themselves. Other code
 * matches the string values, so changing a value changes what every sender and receiver must use.
 */
package com.tuya.smart.panel.base;

public class PanelRouter {
    public static final String EXTRA_PANEL_DEV_ID = "extra_panel_dev_id";
    public static final String EXTRA_PANEL_GROUP_ID = "extra_panel_group_id";
    public static final String EXTRA_PANEL_NAME = "extra_panel_name";
    public static final String EXTRA_PANEL_MORE_TYPE = "extra_panel_more_type";
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    /**
     * The value is zigbee_pair, not the extra_ prefixed form the other keys use, so it cannot be
     * worked out from the constant's name.
     */
    public static final String EXTRA_ZIGBEE_GROUP = "zigbee_pair";


    public static final String ACTIVITY_PANEL = "panel";
    public static final String ACTIVITY_GROUP = "group";
    public static final String ACTIVITY_PANEL_MORE = "panel_more";
    public static final String ACTIVITY_MORE = "more";

    public static final String MESH_LOCAL_GROUP = "meshLocalGroup";
    public static final String ACTIVITY_DEV_BASE_INFO = "dev_base_info";

    public static final String ACTIVITY_GROUP_SHARE_EDIT = "group_share_edit";
    public static final String ACTIVITY_GROUP_DEV_TYPE = "group_device_type";


    public static final String ACTIVITY_NOT_SHARE_SUPPORT_HELP = "not_share_support_help";


    public static final String ACTIVITY_DEVICE_INFO = "device_info";


    public static final String ACTIVITY_DEVICES_CONFIG_INFO = "lighting_devices_config_info";
    public static final String ACTIVITY_FAULT_REPORT = "lighting_repair_fault_report";


    public static final String ACTIVITY_RN = "rn";

}
