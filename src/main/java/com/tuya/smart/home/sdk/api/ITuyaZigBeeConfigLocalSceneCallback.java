package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;
import java.util.Map;

public interface ITuyaZigBeeConfigLocalSceneCallback {
    /** The tasks that their gateways took, and an error code for each entity that failed. */
    void onLocalSceneConfigSuccess(List<SceneTask> successTasks, Map<String, Integer> errorCodes);
}
