package com.tuya.smart.activator.ui.kit.iview;

/**
 * A page where the user enters the Wi-Fi that a device is to join.
 */
public interface IWifiChooseView {
    String getSSID();

    String getPwd();
}
