/*
 * Callback passed to startLeScan that receives found devices one ScanDeviceBean at a time.
 */
package com.tuya.smart.android.ble.api;

public interface TyBleScanResponse {
    void onResult(ScanDeviceBean device);
}
