package com.tuya.com.personal_setting;

import com.tuya.smart.api.router.UrlRouter;

/**
 * Route addresses of the settings menu: a target becomes scheme://target for UrlRouter.execute.
 */
public class SettingRouterConstants {

    public static String getUri(String target) {
        return UrlRouter.getScheme() + "://" + target;
    }
}
