/*
 * String status values for a gateway migration as carried in progress messages, plus failure
 * names.
 */
package com.tuya.smart.migration.contact;

public final class MigrationState {

    public static final String NONE = "NONE";
    public static final String DEVICE_CONFIG_INIT = "DEVICE_CONFIG_INIT";
    public static final String OS_CONFIG_INIT = "OS_CONFIG_INIT";
    public static final String DEVICE_DATA_INIT = "DEVICE_DATA_INIT";
    public static final String FAILED = "FAILED";
    public static final String FINISH = "FINISH";
    public static final String M_GW_DEVICE_CONFIG_INIT_FAIL = "M_GW_DEVICE_CONFIG_INIT_FAIL";
    /**
     * These three constants share the value of M_GW_DEVICE_CONFIG_INIT_FAIL, so a string
     * comparison cannot tell the four failure kinds apart.
     */
    public static final String M_GW_OS_CONFIG_INIT_FAIL = M_GW_DEVICE_CONFIG_INIT_FAIL;
    public static final String M_GW_DEVICE_DATA_INIT_FAIL = M_GW_DEVICE_CONFIG_INIT_FAIL;
    public static final String M_GW_TIMEOUT_FAIL = M_GW_DEVICE_CONFIG_INIT_FAIL;
}
