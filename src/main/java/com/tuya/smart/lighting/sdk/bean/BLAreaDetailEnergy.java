/*
 * Holds one energy reading for display: a display time, the consumed energy and a formatted time,
 * all kept as strings with no parsing or checks.
 */
package com.tuya.smart.lighting.sdk.bean;

public class BLAreaDetailEnergy {
    private String displayTime;//时间显示
    private String consumedEnergy;
    private String formatTime;

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getConsumedEnergy() {
        return consumedEnergy;
    }

    public void setConsumedEnergy(String consumedEnergy) {
        this.consumedEnergy = consumedEnergy;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }
}
