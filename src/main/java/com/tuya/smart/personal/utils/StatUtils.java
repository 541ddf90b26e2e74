/*
 * Holds event id constants plus two helpers that forward an id and an optional parameter map to
 * the StatService found through MicroContext's service manager. The service is looked up again on
 * every call. When none is registered, the event is dropped without error.
 */
package com.tuya.smart.personal.utils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;

import java.util.Map;

public class StatUtils {


    /**
     * Opaque ids passed unchanged to StatService.event; this class gives their text no meaning.
     */
    public static final String STAT_PERSONAL_INFO_ITEM_CLICK = "4ZQYrYdB3lxXsCuPYWpyg";
    public static final String STAT_SCAN_ITEM_CLICK = "48JH5WFm04GRTCYoGXgna";
    public static final String STAT_MORE_SERVICE_ITEM_CLICK = "4VzodLLDpFRLVXFuMflAJ";
    public static final String STAT_HELP_CENTER_ITEM_CLICK = "4KsDmEnVaGVbQVgG2PLgR";
    public static final String STAT_SETTING_ITEM_CLICK = "4Hvstmb44rDapaK1nprXT";
    public static final String STAT_FAIMLY_MANAGER_ITEM_CLICK = "12CcnbbvnPSaJjkkhgLba";
    public static final String STAT_MESSAGE_CENTER_ITEM_CLICK = "4OvyEdiLK9KUNq1AQiHZM";
    public static final String STAT_MESSAGE_SETTING_MENU_CLICK = "4cIwfe6deeVcNzNdqL1SV";
    // 消息中心 消息聚合
    public static final String STAT_MESSAGE_NOTIFY_TAB_CLICK = "4iaqCi29r7orQ4GCrnENN";
    public static final String STAT_MESSAGE_FAMILY_TAB_CLICK = "44NhlNmZYtiAkePW4MFus";
    // 消息中心 运营跳转点击
    public static final String STAT_MESSAGE_LINK_CLICK = "19u83Z9wofCEb6uY6U5t1";

    // 消息中心 开启运动报告
    public static final String STAT_MESSAGE_REPORT_TAB_CLICK = "4lPNGV7FJd0TytMWAIlYq";

    // 云存储
    public static final String STAT_MORE_SERVICE_CLOUD_STORAGE_ITEM_CLICK = "40AcdtBQlxFOM6wJpT1u7";

    //拨号等V+
    public static final String STAT_MORE_SERVICE_CALL_ITEM_CLICK = "4tsDNeVZ7lGTJU4J9j8rU";

    //人体检测
    public static final String STAT_MORE_SERVICE_BODY_DETECTION_ITEM_CLICK = "43GL3P4fhAgjKrYjqM3Nz";
    //订单列表
    public static final String STAT_MORE_SERVICE_ORDER_LIST_ITEM_CLICK = "4ovkyonGokhLGe4OWY8zg";

    /**
     * @param eventId 资源ID
     */
    public static void event(String eventId) {
        // Forwards null as the parameter map.
        event(eventId, null);
    }

    /**
     * @param eventId 资源ID
     * @param param   参数
     */
    public static void event(String eventId, Map<String, String> param) {
        // Found by the interface's fully qualified class name on each call, so a service
        // registered later is used from the next event on.
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event(eventId, param);
        }
    }
}
