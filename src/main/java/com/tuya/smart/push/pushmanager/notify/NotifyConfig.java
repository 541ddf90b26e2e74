package com.tuya.smart.push.pushmanager.notify;

public class NotifyConfig {

    /**
     * Random IDs span 201491000 to 201501001, stepping over GOING_ID and SYSTEM_MESSAGE_ID.
     */
    public static final int RANDOM_MESSAGE_ID = 201491000;
    public static final int GOING_ID = 201492000;
    public static final int SYSTEM_MESSAGE_ID = 201492001;

    // go to message center
    public static final String SCHEME_MESSAGE_CENTER = "tuyaSmart://messageCenter";
}
