/*
 * Extends GroupPackBean with two FilterGroup lists and two string lists, each pair split into an
 * add side and a delete side. All four start null and are only replaced whole through their
 * setters.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

public class GroupPackBeanExt extends GroupPackBean{


    /**
     * Each FilterGroup entry carries its own target group, device lists and per-group result maps.
     */
    private List<FilterGroup> filterGroupsForAddByLocal;
    private List<FilterGroup> filterGroupsForDeleteByLocal;


    /**
     * These hold plain strings rather than ComplexDeviceBean objects, unlike the FilterGroup lists
     * above.
     */
    private List<String> devicesForAddByCloud;
    private List<String> devicesForDeleteByCloud;

    public List<FilterGroup> getFilterGroupsForAddByLocal() {
        return filterGroupsForAddByLocal;
    }

    public void setFilterGroupsForAddByLocal(List<FilterGroup> filterGroupsForAddByLocal) {
        this.filterGroupsForAddByLocal = filterGroupsForAddByLocal;
    }

    public List<FilterGroup> getFilterGroupsForDeleteByLocal() {
        return filterGroupsForDeleteByLocal;
    }

    public void setFilterGroupsForDeleteByLocal(List<FilterGroup> filterGroupsForDeleteByLocal) {
        this.filterGroupsForDeleteByLocal = filterGroupsForDeleteByLocal;
    }

    public List<String> getDevicesForAddByCloud() {
        return devicesForAddByCloud;
    }

    public void setDevicesForAddByCloud(List<String> devicesForAddByCloud) {
        this.devicesForAddByCloud = devicesForAddByCloud;
    }

    public List<String> getDevicesForDeleteByCloud() {
        return devicesForDeleteByCloud;
    }

    public void setDevicesForDeleteByCloud(List<String> devicesForDeleteByCloud) {
        this.devicesForDeleteByCloud = devicesForDeleteByCloud;
    }
}
