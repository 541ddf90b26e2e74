package com.tuya.smart.personal.base.bean;

/**
 * What GuideScoreUtil keeps to decide when to ask for a rating: when it last asked, and on how many
 * days in a row the app was started, with the last start.
 */
public class GuideScoreBean {
    private long lastGuideScore;
    private int startCount;
    private long lastStartTime;

    public long getLastGuideScore() {
        return lastGuideScore;
    }

    public void setLastGuideScore(long lastGuideScore) {
        this.lastGuideScore = lastGuideScore;
    }

    public int getStartCount() {
        return startCount;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public long getLastStartTime() {
        return lastStartTime;
    }

    public void setLastStartTime(long lastStartTime) {
        this.lastStartTime = lastStartTime;
    }

    @Override
    public String toString() {
        return "GuideScoreBean{lastGuideScore=" + lastGuideScore + ", startCount=" + startCount
                + ", lastStartTime=" + lastStartTime + '}';
    }
}
