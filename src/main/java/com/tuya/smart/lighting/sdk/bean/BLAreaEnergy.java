/*
 * Holds the energy figures of one area: its id and name, a list of per-time detail entries, a
 * total as a long, and a flag for whether energy should be shown. Nothing here computes the total
 * from the details, so the two are kept consistent only by whoever fills the bean.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

public class BLAreaEnergy {
    private long   areaId;
    private String areaName;
    private List<BLAreaDetailEnergy> detailEnergyList;
    private long    totalEnergy;
    private boolean showEnergy;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<BLAreaDetailEnergy> getDetailEnergyList() {
        return detailEnergyList;
    }

    public void setDetailEnergyList(List<BLAreaDetailEnergy> detailEnergyList) {
        this.detailEnergyList = detailEnergyList;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }


    public long getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(long totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public boolean isShowEnergy() {
        return showEnergy;
    }

    public void setShowEnergy(boolean showEnergy) {
        this.showEnergy = showEnergy;
    }
}
