/*
 * Holds the extra settings of a scene condition as plain fields, each stored and returned as given
 * with no checks. It implements Serializable because SceneCondition, itself Serializable, keeps
 * one in its extraInfo field, and serializing a condition that carries extra info depends on this
 * type being serializable too.
 */
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;
import java.util.Map;

/**
 * What a condition carries besides its expression: temperature unit, city, duration rule
 * (calType, timeWindow seconds), delay, member names, percent mappings and area.
 */
public class ConditionExtraInfoBean implements Serializable {
    private String tempUnit;
    private String cityName;
    private String calType;
    /**
     * timeWindow and maxSeconds are primitives, so an unset value reads as 0 rather than null.
     */
    private long timeWindow;
    private long maxSeconds;
    /**
     * delayTime and members are kept as text, not as numbers or lists; any parsing of them is left
     * to the caller.
     */
    private String delayTime;
    private String members;
    /**
     * percent and percent1 are separate string-to-string maps; each is null until set, and each
     * getter returns the stored map itself.
     */
    private Map<String, String> percent;
    private Map<String, String> percent1;
    private long areaId;

    public String getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(String tempUnit) {
        this.tempUnit = tempUnit;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCalType() {
        return calType;
    }

    public void setCalType(String calType) {
        this.calType = calType;
    }

    public long getTimeWindow() {
        return timeWindow;
    }

    public void setTimeWindow(long timeWindow) {
        this.timeWindow = timeWindow;
    }

    public long getMaxSeconds() {
        return maxSeconds;
    }

    public void setMaxSeconds(long maxSeconds) {
        this.maxSeconds = maxSeconds;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public Map<String, String> getPercent() {
        return percent;
    }

    public void setPercent(Map<String, String> percent) {
        this.percent = percent;
    }

    public Map<String, String> getPercent1() {
        return percent1;
    }

    public void setPercent1(Map<String, String> percent1) {
        this.percent1 = percent1;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }
}
