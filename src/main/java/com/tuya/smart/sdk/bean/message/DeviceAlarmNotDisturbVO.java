package com.tuya.smart.sdk.bean.message;

import java.io.Serializable;

/**
 * One timed do-not-disturb entry: from startTime to endTime ("HH:mm") on the days of loops
 * ("0111110", Sunday first), for the devices named in devIds (comma separated).
 */
public class DeviceAlarmNotDisturbVO implements Serializable {
    private long id;
    private String startTime;
    private String endTime;
    private String loops;
    private String devIds;
    private boolean allDevIds;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getDevIds() {
        return devIds;
    }

    public void setDevIds(String devIds) {
        this.devIds = devIds;
    }

    /** True when the entry holds every device of the account. */
    public boolean isAllDevIds() {
        return allDevIds;
    }

    public void setAllDevIds(boolean allDevIds) {
        this.allDevIds = allDevIds;
    }
}
