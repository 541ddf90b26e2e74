/*
 * Stand-in for the phone's Bluetooth scanner (the radio). This host has no Bluetooth radio: a
 * scan reports the devices that were put in reach (as a device stand-in advertises them), once
 * each, and nothing else.
 */
package com.tuya.smart.android.ble;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.TyBleScanResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NoRadioBleOperator implements ITuyaBleOperator {
    private static final List<ScanDeviceBean> IN_REACH = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** A device that advertises from now on; null takes every device out of reach. */
    public static void putInReach(ScanDeviceBean device) {
        if (device == null) {
            IN_REACH.clear();
        } else {
            IN_REACH.add(device);
        }
    }

    @Override
    public void startLeScan(LeScanSetting setting, final TyBleScanResponse response) {
        for (final ScanDeviceBean device : IN_REACH) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    response.onResult(device);
                }
            });
        }
    }

    @Override
    public void stopLeScan() {
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent) {
    }

    @Override
    public void stopScan(PendingIntent callbackIntent) {
    }
}
