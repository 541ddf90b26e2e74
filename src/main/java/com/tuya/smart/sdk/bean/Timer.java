/*
 * Maps one cloud timer entry onto plain fields through fastjson. JSONField annotations on three
 * setters let alternate or fixed key names fill the same fields.
 */
package com.tuya.smart.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One timer of a device or group as the cloud lists it.
 */
public class Timer {
    private String timerId;
    private String time;
    private String loops;
    private String value;
    private int status;
    private String remark;
    private boolean isAppPush;

    public String getTimerId() {
        return timerId;
    }

    /**
     * A JSON key named id fills timerId as well as a key named timerId.
     */
    @JSONField(alternateNames = {"id"})
    public void setTimerId(String timerId) {
        this.timerId = timerId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * A JSON key named aliasName fills remark too.
     */
    @JSONField(alternateNames = {"aliasName"})
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isAppPush() {
        return isAppPush;
    }

    /**
     * Pins the JSON key to isAppPush; without it, fastjson would derive the property name appPush
     * from the setter name.
     */
    @JSONField(name = "isAppPush")
    public void setAppPush(boolean appPush) {
        isAppPush = appPush;
    }
}
