/*
 * Runs an activity's launch Intent through HomeRouter and executes the route when one is produced,
 * and maps deeplink targets to home tab names.
 */
package com.tuya.smart.hometab.route;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.android.common.utils.L;

public class RouterUtils {

    public static void route(Activity activity, Intent intent) {
        L.d("RouterUtils", "route begin");
        HomeRouter router = HomeRouter.parser(intent);
        if (null != router) {
            router.route(activity);
            L.d("RouterUtils", "do route");
        }
    }

    /**
     * Maps a scheme host to a home tab id, with "devList" and "panel" both mapping to the device
     * tab and any other target giving "". A null target throws NullPointerException from the
     * string switch.
     */
    public static String getTabByTarget(String target) {
        switch (target) {
            case "devList":
                return "ty_device";
            case "panel":
                return "ty_device";
            case "profiles":
                return "ty_personal";
            case "smartScene":
                return "ty_scene";
            case "oem_mall_index":
                return "mall";
            default:
                break;
        }


        return "";
    }
}
