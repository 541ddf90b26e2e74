package com.tuya.smart.activator.bluescan.api.bean;

import com.tuya.smart.android.ble.api.ScanDeviceBean;

/**
 * A device that a Bluetooth scan found, with its product's name and icon.
 */
public class TyDiscoverDeviceData {
    private final ScanDeviceBean scanDeviceBean;
    private final String deviceName;
    private final String deviceIcon;

    public TyDiscoverDeviceData(ScanDeviceBean scanDeviceBean, String deviceName, String deviceIcon) {
        this.scanDeviceBean = scanDeviceBean;
        this.deviceName = deviceName;
        this.deviceIcon = deviceIcon;
    }

    public ScanDeviceBean getScanDeviceBean() {
        return scanDeviceBean;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public String getId() {
        return scanDeviceBean.getId();
    }

    public String getUuid() {
        return scanDeviceBean.getUuid();
    }

    public String getMac() {
        return scanDeviceBean.getMac();
    }

    public String getProductId() {
        return scanDeviceBean.getProductId();
    }

    public String getProviderName() {
        return scanDeviceBean.getProviderName();
    }

    public String getConfigType() {
        return scanDeviceBean.getConfigType();
    }

    public String getData() {
        return scanDeviceBean.getData();
    }
}
