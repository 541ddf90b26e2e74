package com.tuya.smart.camera.wifiswitch.bean;

/**
 * A Wi-Fi network that the camera sees (or the one that it is on): its name and signal (0-100).
 */
public class WifiValueBean {

    private String ssid;
    private int signal;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }
}
