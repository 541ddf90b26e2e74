package com.tuyasmart.stencil.bean;

/**
 * What the cloud knows of a device's network: the Wi-Fi it is on, its signal strength, IP and MAC address.
 */
public class DevInfoBean {
    private String devNetName;
    private String devStrength;
    private String devIp;
    private String mac;

    public String getDevNetName() {
        return devNetName;
    }

    public void setDevNetName(String devNetName) {
        this.devNetName = devNetName;
    }

    public String getDevStrength() {
        return devStrength;
    }

    public void setDevStrength(String devStrength) {
        this.devStrength = devStrength;
    }

    public String getDevIp() {
        return devIp;
    }

    public void setDevIp(String devIp) {
        this.devIp = devIp;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
