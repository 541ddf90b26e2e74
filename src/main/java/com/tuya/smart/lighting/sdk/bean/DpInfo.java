/*
 * Holds one data point of a device: the device id, the dp code, a display name and a power value
 * kept as a string. It is plain mutable state with no validation.
 */
package com.tuya.smart.lighting.sdk.bean;

public class DpInfo {

    private String devId;

    private String dpCode;

    private String dpName;

    private String power;


    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }
}
