package com.tuya.sdk.ble;

import com.tuya.smart.android.common.utils.L;

/**
 * The Bluetooth SDK's business log: pairing and firmware upgrade steps of each device (by
 * address), written to the app's log.
 */
public class BusinessLog {
    public static final BusinessLog mInstance = new BusinessLog();
    private static final String TAG = "tyble_BusinessLog";

    public void saveConfigLog(String address, String log) {
        L.d(TAG, "[config][" + address + "] " + log);
    }

    public void saveUpgradeLog(String address, String log) {
        L.d(TAG, "[upgrade][" + address + "] " + log);
    }
}
