/*
 * Holds one reading of an area's lighting state as plain fields with getters and setters. Nothing
 * here is checked or derived: each value is exactly what a caller last set.
 */
package com.tuya.smart.lighting.bean;

import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;

/**
 * The lighting data points read from an area's dps manager.
 */
public class AreaBeanDps {
    /**
     * Starts at 0, and the setter takes any int without a range check.
     */
    private int brightnessPercent;
    private boolean switchStatus;
    /**
     * Starts at 0 and, like brightness, is never bounded here.
     */
    private int temperaturePercent;
    /**
     * Null until a caller sets it, as are the scene type and the colour data.
     */
    private AreaDpMode areaDpMode;
    private LightDefaultSceneType currentSceneType;
    /**
     * Kept as the string that was set; nothing here parses or checks its format.
     */
    private String colorData;

    public int getBrightnessPercent() {
        return brightnessPercent;
    }

    public void setBrightnessPercent(int brightnessPercent) {
        this.brightnessPercent = brightnessPercent;
    }

    public boolean getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    public int getTemperaturePercent() {
        return temperaturePercent;
    }

    public void setTemperaturePercent(int temperaturePercent) {
        this.temperaturePercent = temperaturePercent;
    }

    public AreaDpMode getAreaDpMode() {
        return areaDpMode;
    }

    public void setAreaDpMode(AreaDpMode areaDpMode) {
        this.areaDpMode = areaDpMode;
    }

    public LightDefaultSceneType getCurrentSceneType() {
        return currentSceneType;
    }

    public void setCurrentSceneType(LightDefaultSceneType currentSceneType) {
        this.currentSceneType = currentSceneType;
    }

    public String getColorData() {
        return colorData;
    }

    public void setColorData(String colorData) {
        this.colorData = colorData;
    }
}
