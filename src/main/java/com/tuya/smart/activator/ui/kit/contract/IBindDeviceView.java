package com.tuya.smart.activator.ui.kit.contract;

/**
 * The steps that a device-binding page shows: the device was found, it was bound, and it is added.
 */
public interface IBindDeviceView {
    void showDeviceFindTip(String devId);

    void showBindDeviceSuccessTip();

    void showSuccessView();
}
