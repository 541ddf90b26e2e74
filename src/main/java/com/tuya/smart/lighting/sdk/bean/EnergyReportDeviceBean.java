/*
 * Wraps a list of per-device rows, each with an id, a name and an energy value. The list is null
 * until set and is kept by reference.
 */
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
        private String devId;
        private String name;
        /**
         * Defaults to 0.0 when never set, so a zero here can't be told apart from a missing value.
         */
        private double energy;

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getEnergy() {
            return energy;
        }

        public void setEnergy(double energy) {
            this.energy = energy;
        }
    }
}
