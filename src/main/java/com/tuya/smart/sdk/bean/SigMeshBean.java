package com.tuya.smart.sdk.bean;

/**
 * A SIG mesh network of a home: a mesh with the network and application keys that its nodes are
 * provisioned with.
 */
public class SigMeshBean extends BlueMeshBean {
    private String netWorkkey;
    private String appkey;

    public String getNetWorkkey() {
        return netWorkkey;
    }

    public void setNetWorkkey(String netWorkkey) {
        this.netWorkkey = netWorkkey;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }
}
