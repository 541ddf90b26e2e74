/*
 * Holds string constants for the OTA module: extra keys for device id, mesh id and night theme,
 * and the upgrade page route.
 */
package com.tuya.smart.panel.newota;

public final class OtaModuleRouter {

    private OtaModuleRouter() {

    }

    public static final String DEVICE_ID = "devId";
    //meshId
    public static final String MESH_ID = "meshId";
    //进入固件升级页面
    public static final String ACTIVITY_UPDATE_OTA = "update_firmware";
    public static final String NIGHT_THEME = "isNight";
}
