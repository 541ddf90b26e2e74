package com.tuya.smart.ipc.camera.clouddisk.bean;

import java.util.List;

/**
 * The recorder's cameras on the cloud disk: how many record to it, of how many, and each one.
 */
public class DiskPropertyBean {

    private int usedDeviceCount;
    private int deviceCount;
    private List<DiskSubIdPropertyBean> propertyList;

    public int getUsedDeviceCount() {
        return usedDeviceCount;
    }

    public void setUsedDeviceCount(int usedDeviceCount) {
        this.usedDeviceCount = usedDeviceCount;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public List<DiskSubIdPropertyBean> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<DiskSubIdPropertyBean> propertyList) {
        this.propertyList = propertyList;
    }
}
