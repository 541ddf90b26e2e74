/*
 * Plain data holder for one device data point's power setting: the device id, the data point's
 * code and display name, and its power value, each with a getter and setter.
 */
package com.tuya.smart.panel.base.bean;

public class DpPowerBean {

    private String devId;

    private String dpCode;

    private String dpName;

    /**
     * Power is kept as text, so any caller that needs a number must parse it.
     */
    private String dpPower;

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

    public String getDpPower() {
        return dpPower;
    }

    public void setDpPower(String dpPower) {
        this.dpPower = dpPower;
    }

    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

}
