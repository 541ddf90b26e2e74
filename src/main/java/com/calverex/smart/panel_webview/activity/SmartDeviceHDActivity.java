package com.calverex.smart.panel_webview.activity;

/**
 * The H5 panel on a tablet: the same screen, which PanelWebModuleApp opens with the tablet's
 * transition.
 */
public class SmartDeviceHDActivity extends SmartDeviceActivity {
}
