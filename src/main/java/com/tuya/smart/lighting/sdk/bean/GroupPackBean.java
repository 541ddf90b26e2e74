/*
 * Mutable holder for a group pack: an id, a name, a numeric type, an area id, a top category, a
 * device count, a dps string and the GroupBean list it has joined. Every field goes through its
 * paired getter and setter with no validation, so numbers default to 0 and references to null
 * until set. setJoinedGroups stores the caller's list reference itself, so later changes made
 * through that list show up in getJoinedGroups.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public class GroupPackBean {

    private String groupPackageId;
    private String name;
    private int type;
    private List<GroupBean> joinedGroups;
    private long areaId;
    private String topCategory;
    /**
     * deviceNum is stored on its own, and nothing here keeps it equal to the size of joinedGroups.
     */
    private int deviceNum;
    /**
     * dps is kept as a raw string and is not parsed here.
     */
    private String dps;

    public String getGroupPackageId() {
        return groupPackageId;
    }

    public void setGroupPackageId(String groupPackageId) {
        this.groupPackageId = groupPackageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<GroupBean> getJoinedGroups() {
        return joinedGroups;
    }

    public void setJoinedGroups(List<GroupBean> joinedGroups) {
        this.joinedGroups = joinedGroups;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getTopCategory() {
        return topCategory;
    }

    public void setTopCategory(String topCategory) {
        this.topCategory = topCategory;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }
}
