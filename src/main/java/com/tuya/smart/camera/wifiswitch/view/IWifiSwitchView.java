/*
 * The list screen's side of the network scan: it receives the networks the camera sees.
 */
package com.tuya.smart.camera.wifiswitch.view;

import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean;

import java.util.List;

public interface IWifiSwitchView {
    void updateList(List<WifiValueBean> list);
}
