/*
 * Extra display data for a scene row on top of SceneBean, kept in plain fields that are read and
 * written only through getters and setters, with no checks.
 */
package com.tuya.smart.scene.base.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;

/**
 * A scene as a row of the scene lists: the scene with what the row shows (rule id, icon,
 * subtitle and its colour, location mode).
 */
public class SceneMenuBean extends SceneBean {
    /**
     * SmartSceneBean's copy constructor fills this from the same getRuleId() value it gives
     * ruleId, so the two match until one is set on its own.
     */
    private String rulerId;
    /**
     * The int fields start at 0 until a setter runs; no range is enforced here.
     */
    private int locationMode;
    private int sceneResId;
    private String displayIcon;
    private String subTitle;
    private int describeColor;

    public String getRulerId() {
        return rulerId;
    }

    public void setRulerId(String rulerId) {
        this.rulerId = rulerId;
    }

    public int getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(int locationMode) {
        this.locationMode = locationMode;
    }

    public int getSceneResId() {
        return sceneResId;
    }

    public void setSceneResId(int sceneResId) {
        this.sceneResId = sceneResId;
    }

    public String getDisplayIcon() {
        return displayIcon;
    }

    public void setDisplayIcon(String displayIcon) {
        this.displayIcon = displayIcon;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getDescribeColor() {
        return describeColor;
    }

    public void setDescribeColor(int describeColor) {
        this.describeColor = describeColor;
    }
}
