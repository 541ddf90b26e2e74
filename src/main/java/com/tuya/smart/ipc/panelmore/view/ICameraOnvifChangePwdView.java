/*
 * Supplies both typed passwords and confirms a finished change, besides the wait indicator.
 */
package com.tuya.smart.ipc.panelmore.view;

/**
 * The ONVIF password screen.
 */
public interface ICameraOnvifChangePwdView extends ICameraLoadView {

    String getCurrentPwd();

    String getNewPwd();

    void changeSucc();
}
