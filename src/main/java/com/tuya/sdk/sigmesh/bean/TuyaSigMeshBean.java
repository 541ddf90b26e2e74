package com.tuya.sdk.sigmesh.bean;

/**
 * The SIG mesh network that a local connection has reached: its keys and the node the link goes
 * through.
 */
public class TuyaSigMeshBean {
    private String meshId;
    private String appkey;
    private String netWorkkey;
    private ProvisionedMeshNode provisionedMeshNode;

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getNetWorkkey() {
        return netWorkkey;
    }

    public void setNetWorkkey(String netWorkkey) {
        this.netWorkkey = netWorkkey;
    }

    public ProvisionedMeshNode getProvisionedMeshNode() {
        return provisionedMeshNode;
    }

    public void setProvisionedMeshNode(ProvisionedMeshNode provisionedMeshNode) {
        this.provisionedMeshNode = provisionedMeshNode;
    }
}
