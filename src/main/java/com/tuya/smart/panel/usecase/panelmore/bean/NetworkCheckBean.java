/*
 * Holds one network-check step: a string id, two int fields and two texts, each set and read
 * through plain accessors.
 */
package com.tuya.smart.panel.usecase.panelmore.bean;

/**
 * One step of the device network check list.
 */
public class NetworkCheckBean {

    private String id;
    /**
     * Both int fields start at 0, and all string fields start at null, until their setters run.
     */
    private int resId;
    private int resBackId;
    private String checkTips;
    private String checkName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getResBackId() {
        return resBackId;
    }

    public void setResBackId(int resBackId) {
        this.resBackId = resBackId;
    }

    public String getCheckTips() {
        return checkTips;
    }

    public void setCheckTips(String checkTips) {
        this.checkTips = checkTips;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }
}
