/*
 * Wraps a DeviceRespBean with two boolean flags, checked and inCurrentGroup, plus a local id
 * string. SceneMatchedDeviceBean lists objects of this type. The two flags are independent fields
 * with no rule tying one to the other, and both start false.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.interior.device.bean.DeviceRespBean;

public class RemoteControlDeviceBean {

    private boolean checked;
    private DeviceRespBean deviceInfo;
    private boolean inCurrentGroup;
    private String localId;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public DeviceRespBean getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceRespBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public boolean isInCurrentGroup() {
        return inCurrentGroup;
    }

    public void setInCurrentGroup(boolean inCurrentGroup) {
        this.inCurrentGroup = inCurrentGroup;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
