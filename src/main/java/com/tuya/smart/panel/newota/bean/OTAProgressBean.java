package com.tuya.smart.panel.newota.bean;

/**
 * How far the upgrade of one firmware module has got, in percent
 * (tuya.m.device.upgrade.process.info).
 */
public class OTAProgressBean {

    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
