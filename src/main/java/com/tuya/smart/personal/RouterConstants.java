package com.tuya.smart.personal;

import android.app.Activity;

import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;

/**
 * Route addresses of the personal centre: a target becomes scheme://target for UrlRouter.execute.
 */
public class RouterConstants {

    public static final String ACTIVITY_SETTING = "setting";

    public static String getUri(String target) {
        return UrlRouter.getScheme() + "://" + target;
    }

    public static void goSetting(Activity activity) {
        UrlRouter.execute(new UrlBuilder(activity, ACTIVITY_SETTING));
    }
}
