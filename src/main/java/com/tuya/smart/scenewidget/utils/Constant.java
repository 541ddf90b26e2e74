/*
 * Holds string constants for the scene widget. Each one is built at class initialization by
 * prefixing the running application's package name, so MicroContext must already return the
 * application when Constant is first used. With a package "com.example", WIDGET_ACTION_START_APP
 * becomes "com.example.widget_action_start_app".
 */
package com.tuya.smart.scenewidget.utils;

import com.tuya.smart.api.MicroContext;

public final class Constant {

    /**
     * Private constructor; the class only carries static fields.
     */
    private Constant() {
    }

    //常量
    public static final String WIDGET_ACTION_START_APP = MicroContext.getApplication().getPackageName() + ".widget_action_start_app";
    public static final String WIDGET_ACTION_GRID_CLICK = MicroContext.getApplication().getPackageName() + ".widget_action_grid_click";
    /**
     * Every WIDGET_UI_UPDATE_* value below starts with this action string, followed by an
     * underscore and a suffix such as _key or _icon.
     */
    public static final String WIDGET_ACTION_UI_UPDATE = MicroContext.getApplication().getPackageName() + ".widget_action_ui_update";
    public static final String WIDGET_UI_UPDATE_KEY = MicroContext.getApplication().getPackageName() + ".widget_action_ui_update_key";
    public static final String WIDGET_UI_UPDATE_ICON = MicroContext.getApplication().getPackageName() + ".widget_action_ui_update_icon";
    public static final String WIDGET_UI_UPDATE_GRID = MicroContext.getApplication().getPackageName() + ".widget_action_ui_update_grid";
    public static final String WIDGET_UI_UPDATE_NAME = MicroContext.getApplication().getPackageName() + ".widget_action_ui_update_name";
    public static final String WIDGET_UI_UPDATE_TIP = MicroContext.getApplication().getPackageName() + ".widget_action_ui_update_tip";
    public static final String WIDGET_UI_UPDATE_EVENT = MicroContext.getApplication().getPackageName() + ".widget_action_ui_update_event";


    /**
     * These WIDGET_OPERATE_* values share the ".widget_operate_" stem and are distinct from the
     * action strings above.
     */
    public static final String WIDGET_OPERATE_KEY = MicroContext.getApplication().getPackageName() + ".widget_operate_key";
    public static final String WIDGET_OPERATE_UPDATE = MicroContext.getApplication().getPackageName() + ".widget_operate_update";
    public static final String WIDGET_OPERATE_EVENT = MicroContext.getApplication().getPackageName() + ".widget_operate_event";
    // 打开app
    public static final String WIDGET_OPERATE_START_APP = MicroContext.getApplication().getPackageName() + ".widget_operate_start_app";
    //    点击事件
    public static final String WIDGET_OPERATE_CLICK = MicroContext.getApplication().getPackageName() + ".widget_operate_click";
    /**
     * The click data and online values extend the WIDGET_OPERATE_CLICK string with a suffix.
     */
    public static final String WIDGET_OPERATE_CLICK_DATA = MicroContext.getApplication().getPackageName() + ".widget_operate_click_data";
    public static final String WIDGET_OPERATE_CLICK_ONLINE = MicroContext.getApplication().getPackageName() + ".widget_operate_click_online";
}
