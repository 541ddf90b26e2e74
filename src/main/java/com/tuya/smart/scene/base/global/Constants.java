/*
 * Shared constants: two integer codes that separate the action role from the condition role of a
 * device, and string keys for location, region, message-choice and executor-position fields. Each
 * value is a literal that the code writing it and the code reading it must match exactly.
 */
package com.tuya.smart.scene.base.global;

public class Constants {
    public static final int DEV_TYPE_ACTION = 0;
    public static final int DEV_TYPE_CONDITION = 1;


    public static final String ADDRESS = "address";
    public static final String LAT = "lat";
    public static final String LNG = "lng";


    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String COUNTRY = "country";

    public static final String MESSAGE_TYPE_IS_PUSH = "isChoosePush";
    public static final String MESSAGE_TYPE_IS_PHONE = "isChoosePhone";
    public static final String HW_ANDROID_ONLINE_URL = "android_online";

    public static final String HW_ID = "id";
    public static final String HW_EXECUTOR_PROPERTY = "executorProperty";
    public static final String HW_TASK_POSITION = "taskPosition";

}
