package com.tuya.smart.home.sdk.bean;

import java.util.List;

/**
 * A share that this user sent: the receiver's account, the name given to them, the devices.
 */
public class ShareSentUserDetailBean {
    private String nameWithoutRemark;
    private String remarkName;
    private List<DeviceShareBean> devices;

    public String getNameWithoutRemark() {
        return nameWithoutRemark;
    }

    public void setNameWithoutRemark(String nameWithoutRemark) {
        this.nameWithoutRemark = nameWithoutRemark;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public List<DeviceShareBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceShareBean> devices) {
        this.devices = devices;
    }
}
