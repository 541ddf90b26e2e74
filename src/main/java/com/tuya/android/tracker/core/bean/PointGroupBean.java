/*
 * Holds one tracked link as an app version string and three lists of PointBean for its start,
 * middle and end points; the getters return the very lists the setters stored.
 */
package com.tuya.android.tracker.core.bean;

import java.util.ArrayList;

/**
 * A tracked link: its start, middle and end points, for app versions from appVersion on.
 */
public class PointGroupBean {
    private String appVersion;
    /**
     * A list that was never set reads as null, not as an empty list.
     */
    private ArrayList<PointBean> startPoints;
    private ArrayList<PointBean> middlePoints;
    private ArrayList<PointBean> endPoints;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public ArrayList<PointBean> getStartPoints() {
        return startPoints;
    }

    public void setStartPoints(ArrayList<PointBean> startPoints) {
        this.startPoints = startPoints;
    }

    public ArrayList<PointBean> getMiddlePoints() {
        return middlePoints;
    }

    public void setMiddlePoints(ArrayList<PointBean> middlePoints) {
        this.middlePoints = middlePoints;
    }

    public ArrayList<PointBean> getEndPoints() {
        return endPoints;
    }

    public void setEndPoints(ArrayList<PointBean> endPoints) {
        this.endPoints = endPoints;
    }
}
