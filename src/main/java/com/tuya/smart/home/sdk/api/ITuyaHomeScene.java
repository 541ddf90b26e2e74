/*
 * executeScene and deleteScene take no scene id, so they act on the scene that this object stands
 * for. The enable, disable and modify methods name their scene or home explicitly, and onDestroy
 * ends the object's use.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * One scene through the cloud.
 */
public interface ITuyaHomeScene {
    void executeScene(IResultCallback callback);

    void deleteScene(IResultCallback callback);

    void enableScene(String sceneId, IResultCallback callback);

    void disableScene(String sceneId, IResultCallback callback);

    void modifyScene(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    void onDestroy();
}
