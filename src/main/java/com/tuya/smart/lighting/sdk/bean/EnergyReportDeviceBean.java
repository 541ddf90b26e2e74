package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/**
 * One page of the device energy report.
 */
public class EnergyReportDeviceBean {
    private List<EnergyDeviceBean> list;

    public List<EnergyDeviceBean> getList() {
        return list;
    }

    public void setList(List<EnergyDeviceBean> list) {
        this.list = list;
    }

    public static class EnergyDeviceBean {
    }
}
