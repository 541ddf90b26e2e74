package com.tuya.smart.camera.devicecontrol.bean;

/**
 * The capacity of a camera's memory card, as its storage data point gives it ("total|used|free",
 * in KB).
 */
public class CameraSDInfoBean {

    private String totalSpace;
    private String usedSpace;
    private String freeSpace;

    public CameraSDInfoBean(String totalSpace, String usedSpace, String freeSpace) {
        this.totalSpace = totalSpace;
        this.usedSpace = usedSpace;
        this.freeSpace = freeSpace;
    }

    public String getTotalSpace() {
        return totalSpace;
    }

    public String getUsedSpace() {
        return usedSpace;
    }

    public String getFreeSpace() {
        return freeSpace;
    }
}
