package com.tuya.smart.activator.bluescan.api;

import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.api.service.MicroService;

import java.util.List;

/**
 * The Bluetooth scan as a micro service, found by this class's name (see TyBlueScanDeviceManager):
 * a scan of the given types, each with its own callback.
 */
public abstract class TyBlueScanService extends MicroService {
    public abstract void startBlueScan(List<ScanType> scanTypeList, OnScanCallback callback);

    public abstract void startBlueScan(List<ScanType> scanTypeList, long maxScanTime, OnScanCallback callback);

    public abstract void stopBlueScan(OnScanCallback callback);
}
