/*
 * Pairs a list of SceneTask with an operation code: create 20, edit 30, retry 40, delete 50 or
 * delete-retry 60. The only constructor overwrites both field initializers, so callers never see
 * the empty ArrayList or type 0, and passing null leaves the list null.
 */
package com.tuya.smart.scene.base.event.model;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.ArrayList;
import java.util.List;

public class EventSceneZigbeeModel {
    private List<SceneTask> mSceneTask = new ArrayList<>();
    private int mType = 0;

    public static final int TYPE_CREAT = 20;
    public static final int TYPE_DELETE = 50;
    public static final int TYPE_RETRY = 40;
    public static final int TYPE_EDIT = 30;
    public static final int TYPE_DELETE_RETRY = 60;
    public EventSceneZigbeeModel(int type, List<SceneTask> sceneTasks) {
        mType = type;
        mSceneTask = sceneTasks;
    }

    public List<SceneTask> getSceneTask() {
        return mSceneTask;
    }

    public void setSceneTask(List<SceneTask> sceneTasks) {
        mSceneTask = sceneTasks;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
