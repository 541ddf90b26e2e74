/*
 * String keys for a preference flag, menu tags and router paths used by the personal center.
 */
package com.tuya.smart.personal.ui.base;

public final class UiConfig {

    public static final String PREFERENCES_TAB_HAS_NEW = "personal_tab_has_new";
    public static final String MENU_TAG_MYSCENE = "myscene";

    /**
     * RouterPath描述：个人信息
     */
    public static final String ROUTER_PERSONAL_INFO = "personal_info";

    /**
     * RouterPath描述：扫一扫
     */
    public static final String ROUTER_SCAN = "scan";

    /**
     * Same text as ROUTER_SCAN, so the tag and the route compare equal.
     */
    public static final String MENU_TAG_SCAN = "scan";

}
