package com.tuya.smart.panel.usecase.panelmore.bean;

/**
 * The client configuration text shown with the offline-reminder switch (tuya.m.client.conf.get).
 */
public class OffLineWarnText {

    private String offlineSwitchRemind;

    public String getOfflineSwitchRemind() {
        return offlineSwitchRemind;
    }

    public void setOfflineSwitchRemind(String offlineSwitchRemind) {
        this.offlineSwitchRemind = offlineSwitchRemind;
    }
}
