package com.tuya.smart.ipc.recognition.bean;

/**
 * The state of a camera's face recognition service (tuya.m.ipc.serve.status.get, type "face"):
 * "activated" while it runs, its end and its name.
 */
public class FaceServiceStatueBean {
    private String servedStatus;
    private long servedEnd;
    private String servedName;

    public String getServedStatus() {
        return servedStatus;
    }

    public void setServedStatus(String servedStatus) {
        this.servedStatus = servedStatus;
    }

    public long getServedEnd() {
        return servedEnd;
    }

    public void setServedEnd(long servedEnd) {
        this.servedEnd = servedEnd;
    }

    public String getServedName() {
        return servedName;
    }

    public void setServedName(String servedName) {
        this.servedName = servedName;
    }
}
