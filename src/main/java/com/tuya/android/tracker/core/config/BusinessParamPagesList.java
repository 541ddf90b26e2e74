/*
 * Holds a fixed list of two page class names and answers two checks against it.
 */
package com.tuya.android.tracker.core.config;

import com.tuya.android.tracker.core.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

public class BusinessParamPagesList {

    private static List<String> BLACK_LIST = new ArrayList<>();

    static {
        BLACK_LIST.add("com.tuya.smart.deviceconfig.base.fragment.ConfigProgressFragment");
        BLACK_LIST.add("com.tuya.smart.deviceconfig.base.activity.DeviceConfigAndResultActivity");
    }

    /**
     * Returns true only for a listed page while the activity tracker has no business map; an
     * unlisted page, or a listed one once a map exists, gives false.
     */
    public static boolean ignore(String pageName) {
        if (BLACK_LIST.contains(pageName)) {
            if (null == ActivityTracker.getInstance().getBusinessMap()) {
                return true;
            }
        }
        return false;
    }

    public static boolean inBlackList(String name) {
        return BLACK_LIST.contains(name);
    }
}
