package com.tuyasmart.stencil.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.io.Serializable;

/**
 * A scene action being edited: its row, the task itself and the id the editor keeps it under (-1 a new one).
 */
public class SceneDeviceTaskWapperBean implements Serializable {
    private SceneDeviceTaskBean deviceTaskBean;
    private SceneTask task;
    private int tempId;

    public SceneDeviceTaskBean getDeviceTaskBean() {
        return deviceTaskBean;
    }

    public void setDeviceTaskBean(SceneDeviceTaskBean deviceTaskBean) {
        this.deviceTaskBean = deviceTaskBean;
    }

    public SceneTask getTask() {
        return task;
    }

    public void setTask(SceneTask task) {
        this.task = task;
    }

    public int getTempId() {
        return tempId;
    }

    public void setTempId(int tempId) {
        this.tempId = tempId;
    }
}
