package com.tuya.smart.ipc.recognition.bean;

/**
 * A face that a camera saw and the home has not confirmed yet: its id and picture.
 */
public class FacePhoto {
    private String id;
    private String path;
    private Object encryption;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Object getEncryption() {
        return encryption;
    }

    public void setEncryption(Object encryption) {
        this.encryption = encryption;
    }
}
