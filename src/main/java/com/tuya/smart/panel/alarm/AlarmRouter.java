/*
 * Holds the route name strings for the older device and group timer pages and for the newer timer
 * list and add-timer pages; the private constructor blocks instances.
 */
package com.tuya.smart.panel.alarm;

public class AlarmRouter {
    /**
     * 之前版本宿主路由名
     */
    public static final String ACTIVITY_ALARM = "alarm";

    /**
     * 之前版本群组定时器 宿主路由名
     */
    public static final String ACTIVITY_GROUP_ALARM = "groupAlarm";

    /**
     * 新版本定时器
     */
    public static final String ACTIVITY_NEW_ALARM ="newAlarm";

    /**
     * 新版本添加定时器
     */
    public static final String ACTIVITY_ADD_ALARM ="addAlarm";

    private AlarmRouter() {
    }
}
