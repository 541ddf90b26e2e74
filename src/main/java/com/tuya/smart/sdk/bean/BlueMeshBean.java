package com.tuya.smart.sdk.bean;

/**
 * One Bluetooth mesh network of a home, as the cloud keeps it: its id, name and the code that its
 * nodes advertise.
 */
public class BlueMeshBean {
    private String meshId;
    private String name;
    private String code;
    private String password;
    private long homeId;

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }
}
