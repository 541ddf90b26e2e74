/*
 * Keeps each running scan under its callback in a concurrent map, so several callers can scan at
 * once and each one stops only its own. Starting again with the same callback first stops and
 * removes its previous scan, so a callback never has two managers.
 */
package com.tuya.smart.activator.bluescan;

import com.tuya.smart.activator.bluescan.api.OnScanCallback;
import com.tuya.smart.activator.bluescan.api.TyBlueScanService;
import com.tuya.smart.android.ble.api.ScanType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Bluetooth scan service: one BlueScanManager for each callback's scan.
 */
public class TyBlueScanServiceImpl extends TyBlueScanService {
    private final Map<OnScanCallback, BlueScanManager> mScans = new ConcurrentHashMap<>();

    @Override
    public void startBlueScan(List<ScanType> scanTypeList, OnScanCallback callback) {
        startBlueScan(scanTypeList, BlueScanManager.DEFAULT_TIMEOUT, callback);
    }

    @Override
    public void startBlueScan(List<ScanType> scanTypeList, long maxScanTime, OnScanCallback callback) {
        stopBlueScan(callback);
        BlueScanManager manager = BlueScanManager.init();
        // The manager is stored before it starts, so a stop for this callback that comes while the
        // scan is running can already find it.
        mScans.put(callback, manager);
        manager.startBlueScan(scanTypeList, maxScanTime, callback);
    }

    @Override
    public void stopBlueScan(OnScanCallback callback) {
        // Because the entry is removed, a second stop, or a stop for an unknown callback, does
        // nothing.
        BlueScanManager manager = mScans.remove(callback);
        if (manager != null) {
            manager.stopBlueScan();
        }
    }
}
