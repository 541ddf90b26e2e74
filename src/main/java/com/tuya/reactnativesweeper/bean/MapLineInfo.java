package com.tuya.reactnativesweeper.bean;

import android.graphics.PointF;

/**
 * One edge of a map cell: its two ends in view units, the key that the neighbouring cell's edge
 * shares, and whether a second cell was found on it (then it is inside the area).
 */
public class MapLineInfo {
    private final PointF start;
    private final PointF end;
    private String key;
    private boolean flag;

    public MapLineInfo(PointF start, PointF end) {
        this.start = start;
        this.end = end;
    }

    public PointF getStart() {
        return start;
    }

    public PointF getEnd() {
        return end;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
