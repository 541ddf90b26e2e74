package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/**
 * Result of a cloud task that moves devices (into an area, a group pack): the devices it moved and
 * the ids of those it could not.
 */
public class DeviceTaskResultBean {
    private List<TaskResultBean> success;
    private List<String> failed;

    public List<TaskResultBean> getSuccess() {
        return success;
    }

    public void setSuccess(List<TaskResultBean> success) {
        this.success = success;
    }

    public List<String> getFailed() {
        return failed;
    }

    public void setFailed(List<String> failed) {
        this.failed = failed;
    }

    /**
     * One device that the task moved.
     */
    public static class TaskResultBean {
        private String devId;

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }
    }
}
