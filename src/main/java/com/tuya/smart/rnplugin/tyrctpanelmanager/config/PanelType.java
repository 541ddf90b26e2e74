/*
 * Integer codes that PanelConfig.getPanelType returns to tell mesh devices, mesh groups, virtual
 * groups and ordinary device panels apart; 0 is the unknown value.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.config;

public class PanelType {
    public static final int UNKNOWN_PANEL = 0;
    public static final int MESH_SMART_PANEL = 1;//蓝牙mesh设备
    public static final int MESH_GROUP_PANEL = 2;//蓝牙mesh组
    public static final int GROUP_PANEL = 3;//虚拟组
    public static final int SMART_PANEL = 4;//普通设备面板
}
