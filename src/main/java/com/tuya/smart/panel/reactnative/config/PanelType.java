/*
 * Integer codes for the panel kinds PanelConfig.getPanelType picks; 0 is only its starting value.
 */
package com.tuya.smart.panel.reactnative.config;

public class PanelType {
    public static final int MESH_SMART_PANEL = 1;
    public static final int MESH_GROUP_PANEL = 2;
    public static final int GROUP_PANEL = 3;
    public static final int SMART_PANEL = 4;
    public static final int SMART_UNIVERSAL_PANEL = 5;
    public static final int UNKNOWN_PANEL = 0;
}
