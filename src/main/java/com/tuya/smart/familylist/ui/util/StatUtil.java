/*
 * Sends analytics events by id through the StatService found in the micro-service registry. When
 * no such service is registered, the call does nothing.
 */
package com.tuya.smart.familylist.ui.util;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;

public final class StatUtil {

    public static final String EVENT_ID_SHIFT_FAMILY = "4nkLHIXlRlUwpXPzZ8euM";

    public static final String EVENT_ID_FAMILY_MANAGEMENT = "4p2Dftn7A3FS9rgAcFgsc";

    private StatUtil() {
    }

    public static void setStatEvent(String iEventId) {
        // The service is looked up again on every event, so nothing is cached between calls.
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());

        if (null != statService) {
            statService.event(iEventId);
        }
    }

}
