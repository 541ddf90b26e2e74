/*
 * Holds the configured links as one list of PointGroupBean, stored and returned as given; it reads
 * null until set.
 */
package com.tuya.android.tracker.core.bean;

import java.util.ArrayList;

/**
 * The tracker's configuration: the links to trace.
 */
public class TrackerConfigBean {
    private ArrayList<PointGroupBean> pointGroup;

    public ArrayList<PointGroupBean> getPointGroup() {
        return pointGroup;
    }

    public void setPointGroup(ArrayList<PointGroupBean> pointGroup) {
        this.pointGroup = pointGroup;
    }
}
