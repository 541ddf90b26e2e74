package com.tuya.smart.message;

import com.tuya.smart.api.router.UrlRouter;

/**
 * Route addresses of the message centre: a target becomes scheme://target for UrlRouter.execute.
 */
public class MessageRouterConstants {
    public static final String SCHEME = UrlRouter.getScheme();

    public static String getUri(String target) {
        return SCHEME + "://" + target;
    }
}
