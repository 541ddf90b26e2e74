/*
 * Deprecated holder for a task id and two long expiry values, one named as a time and one as
 * seconds. Nothing here converts between them or checks that they agree.
 */
package com.tuya.smart.lighting.sdk.bean;

@Deprecated
public class RelationUpdateBean {

    private String taskId;
    private long expiredTime;
    private long expiredSeconds;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public long getExpiredSeconds() {
        return expiredSeconds;
    }

    public void setExpiredSeconds(long expiredSeconds) {
        this.expiredSeconds = expiredSeconds;
    }
}
