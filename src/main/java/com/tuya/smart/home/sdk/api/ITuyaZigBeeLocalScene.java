package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * A scene's actions on Zigbee sub-devices, kept by their gateways so that they run without the
 * cloud.
 */
public interface ITuyaZigBeeLocalScene {
    void startConfigLocalScene(ITuyaZigBeeConfigLocalSceneCallback callback);

    void retrySendCommandTask(List<SceneTask> tasks, ITuyaZigBeeConfigLocalSceneCallback callback);

    void executeLocalScene(List<SceneTask> tasks, IResultCallback callback);

    void executeNewLocalScene(String gwId, String dps, IResultCallback callback);

    void executeSceneOnline(String gwId, String dps, IResultCallback callback);
}
