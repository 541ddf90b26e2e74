/*
 * Reports analytics events. Each call looks up a StatService through the MicroContext service
 * manager by interface name and hands it an event code with optional parameters. The service is
 * not cached, and when none is registered the event is dropped without error.
 */
package com.tuya.smart.message.utils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;

import java.util.Map;

/**
 * 埋点
 */

public class StatUtils {
    /**
     * Event codes are opaque identifiers handed to event unchanged.
     */
    public static final String STAT_SETTING_ITEM_CLICK = "4Hvstmb44rDapaK1nprXT";
    public static final String STAT_FAIMLY_MANAGER_ITEM_CLICK = "12CcnbbvnPSaJjkkhgLba";
    public static final String STAT_MORE_SERVICE_ITEM_CLICK = "4VzodLLDpFRLVXFuMflAJ";
    public static final String STAT_PERSONAL_INFO_ITEM_CLICK = "4ZQYrYdB3lxXsCuPYWpyg";
    public static final String STAT_SCAN_ITEM_CLICK = "48JH5WFm04GRTCYoGXgna";//扫描二维码
    public static final String STAT_MESSAGE_SETTING_MENU_CLICK = "4cIwfe6deeVcNzNdqL1SV";//提醒消息右上角设置按钮
    public static final String STAT_MESSAGE_FAMILY_TAB_CLICK = "44NhlNmZYtiAkePW4MFus";//family tab
    public static final String STAT_MESSAGE_NOTIFY_TAB_CLICK = "4iaqCi29r7orQ4GCrnENN";//notify tab
    public static final String STAT_MESSAGE_REPORT_TAB_CLICK = "4lPNGV7FJd0TytMWAIlYq";//alarm tab
    public static final String STAT_MESSAGE_CENTER_ITEM_CLICK = "4OvyEdiLK9KUNq1AQiHZM";
    public static final String STAT_MESSAGE_LINK_CLICK = "19u83Z9wofCEb6uY6U5t1";//消息中的超链接

    public static final String STAT_HELP_CENTER_ITEM_CLICK = "4KsDmEnVaGVbQVgG2PLgR";
    public static final String STAT_MORE_SERVICE_CLOUD_STORAGE_ITEM_CLICK = "40AcdtBQlxFOM6wJpT1u7";
    public static final String STAT_MORE_SERVICE_BODY_DETECTION_ITEM_CLICK = "43GL3P4fhAgjKrYjqM3Nz";
    public static final String STAT_MORE_SERVICE_ORDER_LIST_ITEM_CLICK = "4ovkyonGokhLGe4OWY8zg";
    public static final String STAT_MORE_SERVICE_CALL_ITEM_CLICK = "4tsDNeVZ7lGTJU4J9j8rU";



    public static void event(String code){
        // The single-argument form sends no parameter map and passes null in its place.
        event(code, null);
    }

    public static void event(String code,Map<String, String> maps){
        // The service is looked up again on every call, so the event goes to whatever is
        // registered at that moment.
        StatService sm = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        // A missing service is skipped silently; callers get no signal that the event was not
        // recorded.
        if(sm != null) {
            sm.event(code, maps);
        }
    }
}
