/*
 * Plain mutable holder of a device's connection fields; its setters take any value, null included,
 * without checks.
 */
package com.tuya.smart.camera.ipccamerasdk.bean;

/**
 * Stand-in for the camera SDK's device description: what a player needs to reach one camera.
 */
public class ConfigCameraBean {
    private String devId;
    private String p2pId;
    private String password;
    private int p2pType;
    private String virtualCameraUrl;
    private String virtualCameraEncryptKey;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getP2pId() {
        return p2pId;
    }

    public void setP2pId(String p2pId) {
        this.p2pId = p2pId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getP2pType() {
        return p2pType;
    }

    public void setP2pType(int p2pType) {
        this.p2pType = p2pType;
    }

    public String getVirtualCameraUrl() {
        return virtualCameraUrl;
    }

    public void setVirtualCameraUrl(String virtualCameraUrl) {
        this.virtualCameraUrl = virtualCameraUrl;
    }

    public String getVirtualCameraEncryptKey() {
        return virtualCameraEncryptKey;
    }

    public void setVirtualCameraEncryptKey(String virtualCameraEncryptKey) {
        this.virtualCameraEncryptKey = virtualCameraEncryptKey;
    }
}
