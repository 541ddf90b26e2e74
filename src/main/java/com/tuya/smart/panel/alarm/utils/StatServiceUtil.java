/*
 * Maps a command number and payload to a statistics event name and a parameter map, then passes
 * both to the StatService found through MicroContext.
 */
package com.tuya.smart.panel.alarm.utils;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatServiceUtil {

    /**
     * Records a stat event. cmd 1 expects an alias string, cmd 2 an AlarmTimerBean.
     *
     * @param obj
     * @param cmd
     */
    public static void recordLog(Object obj, int cmd) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        HashMap<String, Object> hashMap = new HashMap<>();
        String nameCode = "";
        // Cmd 1 needs a String, stored under alias; cmd 2 needs an AlarmTimerBean, whose app-push
        // flag goes under isOn. Any other cmd or payload type leaves the map empty, but the report
        // is still sent.
        switch (cmd) {
            case 1:
                if (obj instanceof String) {
                    hashMap.put("alias", obj + "");
                    nameCode = "38252ce844725667a077854e92516c7b";
                }
                break;
            case 2:
                if (obj instanceof AlarmTimerBean) {
                    hashMap.put("isOn", ((AlarmTimerBean) obj).isIsAppPush());
                    nameCode = "7eb0eec9c6683e4937b5c9e010c2c0f0";
                }
                break;
            default:
                break;
        }
        // When no StatService is registered, the event is dropped without any error.
        if (statService != null) {
            statService.eventObjectMap(nameCode, hashMap);
        }
    }
}
