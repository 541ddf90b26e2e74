/*
 * Plain data holder for one time item in a list: a start and end time, a text description, a
 * snapshot URL, an int v, and a selection status. Callers read and write each field only through
 * its getter and setter, and nothing is checked or derived on the way in.
 */
package com.tuya.smart.ipc.panel.api;

/**
 * 时间项目
 */

public class TimeBean {

    public enum STATUS {
        /**
         * 选择和未被选择状态
         */
        SELECT, UN_SELECT
    }

    private int endTime;

    private int startTime;

    private String describe;

    private String snapshotUrl;

    /**
     * New items start unselected; a caller switches them to SELECT through setStatus when they are
     * picked.
     */
    private STATUS status = STATUS.UN_SELECT;

    private int v;

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }
}
