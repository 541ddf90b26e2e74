/*
 * Holder of request and message codes for the AP, monitor and Wi-Fi connect flows; it cannot be
 * instantiated.
 */
package com.tuya.smart.ipc.ap.utils;

public final class Constants {

    private Constants() {
    }

    /**
     * The request and result codes use the 3000x range, which is separate from the 210x message
     * ids.
     */
    public static final int BACK_COD_FOR_MONITOR = 30001;

    public static final int MSG_GET_AP_MODE = 2104;
    public static final int MSG_SWITCH_AP_MODE = 2105;

    public static final int BACK_CODE_FOR_SOUND_CHECK = 30002;
    public static final int REQUEST_ACTIVITY_WIFI_CONNECT = 30003;
    public static final int ACTIVITY_WIFI_CONNECTED = 30004;
}
