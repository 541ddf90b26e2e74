package com.tuya.smart.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

/**
 * Bluetooth helpers for screens.
 */
public class BLEUtil {
    private BLEUtil() {
    }

    /**
     * Whether Bluetooth is on; when it is off, asks the system to turn it on (the answer comes back
     * to the activity under the request code) and returns false.
     */
    public static boolean checkBLEEnabled(Activity activity, int requestCode) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            return true;
        }
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
        return false;
    }
}
