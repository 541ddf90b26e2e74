/*
 * Plain data holder: an area id plus a list of per-category counts, each count held in a nested
 * CategoryInfo. It has getters and setters only, and nothing checks one count against another.
 */
package com.tuya.smart.home.sdk.bean;

import java.util.List;

/**
 * How many devices of each category an area holds, and how many of them are offline.
 */
public class AreaDeviceSummaryBean {
    private long areaId;
    /**
     * Has no initializer, so it stays null until set, unlike the int counts, which default to 0.
     */
    private List<CategoryInfo> categoryInfos;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public List<CategoryInfo> getCategoryInfos() {
        return categoryInfos;
    }

    public void setCategoryInfos(List<CategoryInfo> categoryInfos) {
        this.categoryInfos = categoryInfos;
    }

    public static class CategoryInfo {
        private String category;
        /**
         * Total for the category; offlineCount counts a part of it, though nothing here enforces
         * offlineCount not exceeding totalCount.
         */
        private int totalCount;
        private int offlineCount;
        /**
         * Set and read like the other two counts; no relation to them is checked.
         */
        private int noMasterGroupBelongCount;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getOfflineCount() {
            return offlineCount;
        }

        public void setOfflineCount(int offlineCount) {
            this.offlineCount = offlineCount;
        }

        public int getNoMasterGroupBelongCount() {
            return noMasterGroupBelongCount;
        }

        public void setNoMasterGroupBelongCount(int noMasterGroupBelongCount) {
            this.noMasterGroupBelongCount = noMasterGroupBelongCount;
        }
    }
}
