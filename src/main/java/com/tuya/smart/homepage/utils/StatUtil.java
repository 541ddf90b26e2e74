/*
 * Sends analytics events through the stat service found in the service manager. The constants are
 * opaque event ids passed to it as they are.
 */
package com.tuya.smart.homepage.utils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;

public final class StatUtil {

    private StatUtil() {

    }


    /**
     * The reported value is the string, not the constant name, so editing a string changes which
     * event gets counted.
     */
    public static final String EVENT_CLICK_HOME_DEVICE_ITEM_SWITCH = "edffd7f343789da1ff93a0e4277aacd8";
    public static final String EVENT_CLICK_HOME_POP_CELL_TYPE = "3e001bec6c2c38a5f65d04a164af63d9";
    public static final String EVENT_CLICK_HOME_POP_HOME_MANAGER = "2ec6bf7d398f63b1bab56d5746bf1549";
    public static final String EVENT_CLICK_HOME_POP_SORT = "3e9c21353d80a01330171d2c63fc1492";
    public static final String EVENT_CLICK_HOME_SHOW_POP_OPTIONS = "3cfa25e20fc51de6a614d2dca99441b6";
    public static final String EVENT_CLICK_HOME_UNFOLD_DEVICE_ACTION = "6dfa046915ea3795c8b7c349e0ed380d";
    public static final String EVENT_CLICK_HOME_VOICE = "d077b17f40473eecb363881a6404faec";
    public static final String EVENT_APP_CHANGE_LANGUAGE = "4f472f9159e7fb624bc1dc388fe0951f";

    /**
     * These ids use a different format from the group above; they are passed to the stat service
     * the same way.
     */
    public static final String EVENT_ID_ADD_DEVICE = "4TJGW9Cbq4CEQfEsUNi1M";
    public static final String EVENT_ID_FAMILY_NAME = "4hmnKiS7Gkz0RpB9AIpfu";
    public static final String EVENT_ID_ROOM_MANAGEMENT = "4rOyhkMP5rJkl9SgraBRw";
    public static final String EVENT_ID_SPEECH = "44roGFQqs6YEKgldNr01u";
    public static final String EVENT_ID_ALL_DEVICE = "4NO8ufDvZKwToTYY2AogA";
    public static final String EVENT_ID_QUICK_SWITCH = "473ajM1zSfIb4SynsxVOv";
    public static final String EVENT_ID_SHIFT_ROOM = "4u8FFj1aelqnwLIfBsDts";

    public static final String EVENT_ID_GO_TO_PANEL = "4f3nbUVR1c9H3ofCcpRen";
    public static final String EVENT_ID_SWITCH_CLICK = "4YxsLvpijz4jH03KzlWfg";

    /**
     * Looks up the service on every call; when none is registered the event is dropped without
     * error.
     */
    public static void setStatEvent(String event) {
        StatService service = (StatService) MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());
        if (service != null) {
            service.event(event);
        }

    }
}
