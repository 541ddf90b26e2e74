/*
 * Holds the permission codes used as keys in @CheckIdentity and in LocalIdentityActionManager's
 * action map. They are also matched against the set of codes the user holds in
 * IdentityCacheManager. A code absent from the action map resolves to ALL, and its views stay
 * unchanged.
 */
package com.tuya.smart.lighting.sdk.identity;

public class Identity {
    /**
     * These lowercase codes are all mapped to HIDE.
     */
    public static final String SCENE_SETTING = "scene_setting";
    public static final String SCHEDULE_SETTING = "schedule_setting";
    public static final String LINKAGE_SETTING = "linkage_setting";
    public static final String DEVICE_MONITOR = "device_monitor";
    public static final String DEVICE_FAULT_REPORT = "device_fault_report";
    public static final String ORDER_REPAIR = "repair_order";
    public static final String SYSTEM_ALARM = "system_alarm";
    public static final String SYSTEM_EXCEPTION = "system_exception";
    /**
     * energyManage has no entry in the action map, so views bound to it are never restricted.
     */
    public static final String MONITOR_ENERGY_MANAGE = "energyManage";

    /**
     * Mapped to HIDE in the action map.
     */
    public static final String NON_ASSIGN_ACTION = "NON_ASSIGN_ACTION";


    public static final String PROJECT_DEL = "PROJECT_DEL";
    public static final String PROJECT_ADD = "PROJECT_ADD";
    public static final String PROJECT_INFO_EDIT = "PROJECT_INFO_EDIT";

    public static final String AREA_ADD = "AREA_ADD";
    public static final String AREA_EDIT = "AREA_EDIT";
    public static final String AREA_DEL = "AREA_DEL";
    public static final String AREA_QUICK_SWITCH = "AREA_QUICK_SWITCH";

    public static final String DEVICE_ADD = "DEVICE_ADD";
    public static final String DEVICE_SUB_INFO_EDIT = "DEVICE_SUB_INFO_EDIT";
    public static final String DEVICE_DEL = "DEVICE_DEL";
    public static final String DEVICE_LIST_SORT = "DEVICE_LIST_SORT";
    public static final String THRESHOLD_EDIT="THRESHOLD_EDIT";

    public static final String GROUP_SUB_ADD = "GROUP_SUB_ADD";
    public static final String GROUP_SUB_EDIT = "GROUP_SUB_EDIT";
    public static final String GROUP_SUB_DEL = "GROUP_SUB_DEL";
    public static final String GROUP_LIST_SORT = "GROUP_LIST_SORT";

    /**
     * SMART_ADD hides its view; the other three map to TIP, which doAction does not act on.
     */
    public static final String SMART_ADD = "SMART_ADD";
    public static final String SMART_ONE_CLICK_GO = "SMART_ONE_CLICK_GO";
    public static final String SMART_AUTO_TIMER_CTRL= "SMART_AUTO_TIMER_CTRL";
    public static final String SMART_LIST_TIP_EDIT= "SMART_LIST_TIP_EDIT";

}
