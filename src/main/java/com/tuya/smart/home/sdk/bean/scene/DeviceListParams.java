package com.tuya.smart.home.sdk.bean.scene;

/**
 * Which page of an area's devices to list: the area and the key that the previous page ended at.
 */
public class DeviceListParams {
    private long areaId;
    private String offsetKey;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getOffsetKey() {
        return offsetKey;
    }

    public void setOffsetKey(String offsetKey) {
        this.offsetKey = offsetKey;
    }
}
