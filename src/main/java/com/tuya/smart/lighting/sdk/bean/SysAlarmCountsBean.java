/*
 * Holds two int counters, alarm and exception, each 0 until set and accepted as given with no
 * range check.
 */
package com.tuya.smart.lighting.sdk.bean;

public class SysAlarmCountsBean {

    private int alarm;
    private int exception;

    public int getAlarm() {
        return alarm;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public int getException() {
        return exception;
    }

    public void setException(int exception) {
        this.exception = exception;
    }
}
