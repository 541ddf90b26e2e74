/*
 * Shared constants for country selection: preference names, agreement type codes (privacy is 1,
 * service is 2) and key strings. Some key values differ from their constant names, such as
 * KEY_SELECT_SERVER.
 */
package com.tuya.smart.country.select.global;

public final class Constants {

    private Constants() {

    }

    /**
     * SP - FAQ
     */
    public static final String SP_COMMON_CONFIG_FAQ = "common_config_faq";

    /**
     * SP - PRIVACY
     */
    public static final String SP_COMMON_CONFIG_PRIVACY = "common_config_privacy";

    /**
     * 隐私条款
     */
    public static final int TYPE_PRIVACY = 1;

    /**
     * 服务协议
     */
    public static final int TYPE_SERVICE = 2;

    public static final String KEY_COUNTRY_CODE = "countryCode";

    public static final String KEY_IS_PERSONAL_SWITCH = "isPersonalSwitch";
    public static final String KEY_SELECT_SERVER = "select_region_code";

    public static final String COUNTRY_KEY = "country_key";

    public static final String FLAG_URL = "flag_url";
}
