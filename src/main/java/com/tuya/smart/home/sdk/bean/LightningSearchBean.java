package com.tuya.smart.home.sdk.bean;

/**
 * A device that a lightning search found: its uuid, product and mac, and the router (serverId)
 * that found it.
 */
public class LightningSearchBean {
    private String uuid;
    private String pid;
    private String mac;
    private String serverId;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
