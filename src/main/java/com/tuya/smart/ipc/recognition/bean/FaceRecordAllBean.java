package com.tuya.smart.ipc.recognition.bean;

import java.io.Serializable;

/**
 * A record of a known face: when (createTime, seconds) and by which camera (devId, location) it
 * was seen, its picture (path, encrypted with the key in encryption) and whether the record is
 * picked on screen.
 */
public class FaceRecordAllBean implements Serializable {
    private String id;
    private String faceId;
    private String devId;
    private int createTime;
    private String path;
    private String location;
    private Object encryption;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Object getEncryption() {
        return encryption;
    }

    public void setEncryption(Object encryption) {
        this.encryption = encryption;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
