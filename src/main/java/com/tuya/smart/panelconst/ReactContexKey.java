/*
 * Key under which linked data is passed through the panel's context.
 */
package com.tuya.smart.panelconst;

public class ReactContexKey {
    //关联信息
    public static final String EXTRA_TRANSMISSION_KEY = "panel_transmission";
}
