/*
 * Reads per-entry link settings for the personal center from the configuration group
 * "personcenter:config", keyed by the name constants here. The shorter path overloads fill in an
 * empty link and isShow true, then call the three-argument form. That form builds a LinkBean from
 * those values and hands it, with the key, to TuyaConfig under GROUP.
 */
package com.tuya.smart.personal.config;

import com.tuya.smart.android.tangram.api.TuyaConfig;
import com.tuya.smart.android.tangram.api.TypeWrapper;
import com.tuya.smart.personal.config.bean.LinkBean;

public class ConfigUtils {

    public static final String GROUP = "personcenter:config";

    public static final String MESSAGE_CENTER = "message_center";

    public static final String HELP_CENTER = "help_center";

    public static final String SCAN = "scan";

    public static final String FAMILY_MANAGER = "family_manager";

    public static final String ROOM_MANAGER = "room_manager";

    public static final String SETTING = "setting";

    public static final String MORE_SERVICE = "more_service";

    public static final String PANEL_DEBUG = "panel_debug";

    public static LinkBean path(String key) {
        return path(key, "");
    }

    public static LinkBean path(String key, String link) {
        return path(key, link, true);
    }

    public static LinkBean path(String key, String link, boolean isShow) {
        LinkBean bean = new LinkBean();
        bean.setLink(link);
        bean.setShow(isShow);
        // The empty anonymous subclass captures LinkBean as the generic type argument for
        // TuyaConfig.
        return TuyaConfig.path(GROUP).value(key, bean, new TypeWrapper<LinkBean>() {
        });
    }
}
