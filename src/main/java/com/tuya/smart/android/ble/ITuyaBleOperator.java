package com.tuya.smart.android.ble;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.TyBleScanResponse;

import java.util.List;

/**
 * Bluetooth scans: for devices to pair (startLeScan), and the system's background scan that wakes
 * the app through a PendingIntent (startScan).
 */
public interface ITuyaBleOperator {
    void startLeScan(LeScanSetting setting, TyBleScanResponse response);

    void stopLeScan();

    void startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent);

    void stopScan(PendingIntent callbackIntent);
}
