package com.tuya.smart.homepage.view.bean;

/**
 * A monitored device's latest alarm as an item shows it: its level (1 normal, 2 slight, 3 serious,
 * -1 none) and when it was reported.
 */
public class MonitorUIBean {
    private int level;
    private long timeStamp;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
