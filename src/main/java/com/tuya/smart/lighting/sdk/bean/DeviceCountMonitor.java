/*
 * Holds a project's device counts, filled through setters: a total, online, offline and abnormal
 * count, plus a breakdown by category as CategoryInfo entries. Each count is kept as given;
 * nothing here checks that the state counts add up to the total.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/**
 * Device counts of a project by state, and by category.
 */
public class DeviceCountMonitor {
    private int totalCount;
    private int onlineCount;
    private int offlineCount;
    private int abnormalCount;
    /**
     * Null until set, so readers must handle a missing breakdown.
     */
    private List<CategoryInfo> categoryList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public int getOfflineCount() {
        return offlineCount;
    }

    public void setOfflineCount(int offlineCount) {
        this.offlineCount = offlineCount;
    }

    public int getAbnormalCount() {
        return abnormalCount;
    }

    public void setAbnormalCount(int abnormalCount) {
        this.abnormalCount = abnormalCount;
    }

    public List<CategoryInfo> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryInfo> categoryList) {
        this.categoryList = categoryList;
    }
}
