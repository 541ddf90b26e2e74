/*
 * Wraps one SceneTask with mutable display state for a single execution. Each extra field is read
 * and written only through its own getter and setter.
 */
package com.tuya.smart.scene.base.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

/**
 * One action of a running scene with its progress on the execute screen: icon, online state,
 * delay, success and time-out.
 */
public class SceneTaskWrapper extends SceneTask {
    private String devIconUrl;
    /**
     * Starts true, so a task counts as online until something sets it false; every other flag
     * starts false.
     */
    private boolean online = true;
    private boolean executeSuccess;
    private boolean timeOut;
    private boolean delay;
    /**
     * The delay is kept as the String it was given; nothing here parses or checks it.
     */
    private String deleyTime;
    private boolean delayFinish;

    /**
     * Hands the task to SceneTask's own constructor for the action's fields, so the extra display
     * state starts at its defaults.
     */
    public SceneTaskWrapper(SceneTask task) {
        super(task);
    }

    public String getDevIconUrl() {
        return devIconUrl;
    }

    public void setDevIconUrl(String devIconUrl) {
        this.devIconUrl = devIconUrl;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isExecuteSuccess() {
        return executeSuccess;
    }

    public void setExecuteSuccess(boolean executeSuccess) {
        this.executeSuccess = executeSuccess;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }

    public boolean isDelay() {
        return delay;
    }

    public void setDelay(boolean delay) {
        this.delay = delay;
    }

    public String getDeleyTime() {
        return deleyTime;
    }

    public void setDeleyTime(String deleyTime) {
        this.deleyTime = deleyTime;
    }

    public boolean isDelayFinish() {
        return delayFinish;
    }

    public void setDelayFinish(boolean delayFinish) {
        this.delayFinish = delayFinish;
    }
}
