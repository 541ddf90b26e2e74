/*
 * Shared string keys and int codes for the provisioning UI, covering Wi-Fi credentials, the chosen
 * provisioning way, help-link keys, a guide-shown flag, an EZ-to-AP fallback key and activity
 * action extras.
 */
package com.tuya.smart.activator.ui.kit.constant;

public final class Constants {

    public static final String TY_WIFI_PASSWD = "TY_WIFI_PASSWD";

    public static final String CONFIG_WAY = "CONFIG_WAY";

    public static final String SSID = "ssid";

    public static final String PASSWORD = "password";

    public static final String TOKEN = "token";

    public static final String MESH_SUCCESS_DEVICES = "mesh_success_device";

    public static final String DISCOVER_DEVICE_POPUP_LIGHTNING = "discover_device_popup_lightning";

    public static final String DISCOVER_DEVICE_POPUP_BLUE = "discover_device_popup_blue";
    /**
     * EZ配置帮助链接
     */
    public static final String EZ_HELP_URL = "EZ_HELP_URL";
    /**
     * AP配置帮助链接
     */
    public static final String AP_HELP_URL = "AP_HELP_URL";

    /**
     * 是否已经显示过配网引导
     */
    public static final String HAS_CONFIRM_CONFIG_GUIDE_STEP = "config_guide_step";


    public static final String LINKMODE = "linkmode";

    /**
     * These CONFIG_WAY numbers differ from TuyaConfigTypeEnum.getType(), where EZ is 0 and AP is
     * 1, so the two numbering schemes must not be mixed.
     */
    public static final int CONFIG_WAY_EZ = 1;
    public static final int CONFIG_WAY_AP = 0;

    /**
     * 展示EZ配网失败降级AP配网key
     */
    public static final String EZ_CONFIG_FAILURE_KEY = "EZ_CONFIG_FAILURE_KEY";

    /**
     * Values that name which screen to open when passed as an extra.
     */
    public static final String EXTRA_ACTIVITY_ACTION_WIFI_CHOOSE = "activity_wifi_choose";
    public static final String EXTRA_ACTIVITY_ACTION_SCAN_GATEWAY = "activity_scan_gateway";
    public static final String EXTRA_ACTIVITY_ACTION_ALL_DMS = "activity_all_dms";

    /**
     * Private to prevent instances.
     */
    private Constants() {
    }

}
