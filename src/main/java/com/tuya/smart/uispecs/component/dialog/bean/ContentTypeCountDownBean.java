/*
 * Plain data for a count-down page. ContentViewpagerManager.resetCountDown writes the time here
 * and then passes it to the page's built number-picker manager, so the bean keeps the value even
 * when the page is not built yet.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * A count-down time in seconds with its limits; -1 leaves a limit or the time unset.
 */
public class ContentTypeCountDownBean extends AbsContentTypeViewBean {
    private int maxTime = -1;
    private int minTime = -1;
    private int time = -1;
    /**
     * Both flags start false, and only their setters change them.
     */
    private boolean needStartCounting;
    private boolean isCounting;

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public int getMinTime() {
        return minTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isNeedStartCounting() {
        return needStartCounting;
    }

    public void setNeedStartCounting(boolean needStartCounting) {
        this.needStartCounting = needStartCounting;
    }

    public boolean isCounting() {
        return isCounting;
    }

    public void setIsCounting(boolean isCounting) {
        this.isCounting = isCounting;
    }
}
