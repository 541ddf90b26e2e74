/*
 * String codes for an offline device, an offline gateway, denied permission and an upgrading
 * device.
 */
package com.tuya.smart.panel.usecase.panelmore.constant;

public class DevResponseCode {

    public static final String DEV_OFFLINE = "DEV_OFFLINE";

    public static final String GW_OFFLINE = "GW_OFFLINE";

    public static final String PERMISSION_DENIED = "PERMISSION_DENIED";

    //device upgrading
    public static final String ERROR_UPGRADING = "UPGRADEING";

}
