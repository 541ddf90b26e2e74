/*
 * Holds one process-wide Zigbee local scene object: init builds and replaces it from the pre-task
 * and task lists, the getter returns it, and it is null before init and after onDestroy.
 */
package com.tuya.smart.scene.base.utils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeLocalScene;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;

public final class SceneZigbeeManager {

    private static ITuyaZigBeeLocalScene mScene;

    private SceneZigbeeManager() {
    }

    public static void init(List<SceneTask> preTaskList, List<SceneTask> taskList) {
        mScene = TuyaHomeSdk.getSceneManagerInstance().newTuyaZigBeeLocalScene(preTaskList, taskList);
    }

    public static ITuyaZigBeeLocalScene getTuyaZigBeeLocalScene() {
        return mScene;
    }

    public static void onDestroy() {
        mScene = null;
    }

}
