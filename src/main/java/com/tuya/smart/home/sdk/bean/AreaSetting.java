/*
 * Stores an area id with three integer settings, each of which starts at -1 rather than Java's
 * default of 0.
 */
package com.tuya.smart.home.sdk.bean;

public class AreaSetting {
    private long areaId;
    /**
     * A newly constructed instance returns -1 from these three getters until the matching setter
     * runs, while areaId still starts at 0.
     */
    private int collectionStatus = -1;
    private int quickSwitchStatus = -1;
    private int currentBrightness = -1;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public int getCollectionStatus() {
        return collectionStatus;
    }

    public void setCollectionStatus(int collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public int getQuickSwitchStatus() {
        return quickSwitchStatus;
    }

    public void setQuickSwitchStatus(int quickSwitchStatus) {
        this.quickSwitchStatus = quickSwitchStatus;
    }

    public int getCurrentBrightness() {
        return currentBrightness;
    }

    public void setCurrentBrightness(int currentBrightness) {
        this.currentBrightness = currentBrightness;
    }
}
