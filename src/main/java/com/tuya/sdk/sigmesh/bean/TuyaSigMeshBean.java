package com.tuya.sdk.sigmesh.bean;

/**
 * The SIG mesh network that a local connection has reached.
 */
public class TuyaSigMeshBean {
    private String meshId;

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }
}
