/*
 * Stand-in for the phone's Bluetooth scanner. This host has no Bluetooth radio: scans find
 * nothing.
 */
package com.tuya.smart.android.ble;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.TyBleScanResponse;

import java.util.List;

public class NoRadioBleOperator implements ITuyaBleOperator {
    @Override
    public void startLeScan(LeScanSetting setting, TyBleScanResponse response) {
    }

    @Override
    public void stopLeScan() {
    }

    @Override
    public void startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent) {
    }

    @Override
    public void stopScan(PendingIntent callbackIntent) {
    }
}
