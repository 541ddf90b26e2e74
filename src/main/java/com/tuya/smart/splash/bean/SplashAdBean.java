package com.tuya.smart.splash.bean;

/**
 * One splash ad of tuya.m.app.ad.list: its image uri, the time window it shows in, the user it is
 * meant for (empty for everyone) and its content type (1 plain, 2 marketing).
 */
public class SplashAdBean {
    private String id;
    private String uri;
    private long startTime;
    private long endTime;
    private String uid;
    private int contentType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
