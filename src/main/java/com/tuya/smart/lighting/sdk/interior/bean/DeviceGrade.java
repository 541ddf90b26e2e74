/*
 * Pairs a device id with an integer priority, so that devices can be sorted by priority and
 * matched by id.
 */
package com.tuya.smart.lighting.sdk.interior.bean;

public class DeviceGrade implements Comparable<DeviceGrade>{

     String devId;
     int priority;

    public DeviceGrade() {
    }

    public DeviceGrade(String devId, int priority) {
        this.devId = devId;
        this.priority = priority;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Sorts ascending by priority: priority 2 compared against 5 gives -3, so the entry with 2
     * comes first.
     */
    @Override
    public int compareTo(DeviceGrade deviceGrade) {
        return priority - deviceGrade.priority;
    }

    /**
     * Equality looks only at devId and ignores priority, so ("a", 1) equals ("a", 9); a null
     * argument returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null) {
            return false;
        } else {
            return devId.equals(((DeviceGrade) obj).devId);
        }
    }
}
