/*
 * Holds a device's signal strength, IP address and MAC address, filled through plain setters.
 */
package com.tuya.smart.panel.usecase.panelmore.bean;

/**
 * Network details of one device (tuya.m.device.get 4.0, tuya.m.device.sub.get).
 */
public class DevInfoBean {

    /**
     * A boxed Integer, so a strength that is not set stays null instead of reading as 0.
     */
    private Integer devStrength;
    private String ip;
    private String mac;

    public Integer getDevStrength() {
        return devStrength;
    }

    public void setDevStrength(Integer devStrength) {
        this.devStrength = devStrength;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
