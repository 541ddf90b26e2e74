/*
 * String keys for the launch options passed when opening a panel.
 */
package com.tuya.smart.panelconst;

public class LaunchOptionKey {
    //设备信息
    public static final String DEV_INFO = "devInfo";
    //透传数据
    public static final String EXTRA_INFO = "extraInfo";
}
