/*
 * Shared request result codes, route names and an intent extra key for the home page.
 */
package com.tuya.smart.homepage.utils;

public final class Constant {
    private Constant(){}

    /**
     * REQUEST_DEVICE_FAIL_ENV and REQUEST_GROUP_FAIL_NONE_DEVICES are both -2, so a caller must
     * know which kind of request produced the code.
     */
    public static final int REQUEST_DEVICE_FAIL_ENV = -2;
    public static final int REQUEST_GROUP_FAIL_NONE_DEVICES = -2;
    public static final int REQUEST_GROUP_FAIL_NONE_ONLINE = -3;

    public static final String ACTIVITY_GROUP_DEV_LIST = "group";
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String ACTIVITY_CLIENT_ORDER = "device_management";


    public static final String ACTIVITY_ROOM_MANAGE = "room_manage";
}
