package com.tuya.smart.ipc.panelmore.model;

import java.util.Map;

/**
 * The model of the ONVIF password screen.
 */
public interface ICameraOnvifChangePwdModel extends IPanelMoreModel {

    void changePwd(Map<String, String> dps);
}
