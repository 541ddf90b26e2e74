/*
 * Extends the device response bean with the groups the device has joined and an integer error
 * type, so one object carries device data, group membership and error state together.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public class ComplexDeviceBean extends DeviceRespBean {

    private List<GroupBean> joinedGroups;

    private int errorType;

    public List<GroupBean> getJoinedGroups() {
        return joinedGroups;
    }

    public void setJoinedGroups(List<GroupBean> joinedGroups) {
        this.joinedGroups = joinedGroups;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }
}
