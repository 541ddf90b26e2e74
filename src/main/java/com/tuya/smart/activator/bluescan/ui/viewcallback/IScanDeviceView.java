package com.tuya.smart.activator.bluescan.ui.viewcallback;

/**
 * A Bluetooth scan page as ScanDevicePresenter drives it: scan once permissions are there, and
 * the "not found" prompts after 5 s and after the timeout.
 */
public interface IScanDeviceView {
    void startScan();

    void showNoDeviceFind5s();

    void showNoDeviceFind();

    void bluetoothClose();
}
