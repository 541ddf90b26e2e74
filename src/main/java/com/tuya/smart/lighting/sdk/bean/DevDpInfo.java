/*
 * Pairs one device id with its list of DpPower entries, with no checks or copying.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.interior.device.bean.DpPower;

import java.util.List;

public class DevDpInfo {
    private String devId;
    private List<DpPower> dpPowers;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public List<DpPower> getDpPowers() {
        return dpPowers;
    }

    public void setDpPowers(List<DpPower> dpPowers) {
        this.dpPowers = dpPowers;
    }
}
