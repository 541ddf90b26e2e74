package com.tuya.smart.sdk.bean;

import java.util.List;

/**
 * The timers of one task (task name) of a device or group.
 */
public class TimerTask {
    private String taskName;
    private List<Timer> timerList;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public List<Timer> getTimerList() {
        return timerList;
    }

    public void setTimerList(List<Timer> timerList) {
        this.timerList = timerList;
    }
}
