package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * Narrow interface that exposes only scene execution; the result is reported through the callback,
 * not returned.
 */
public interface IThingLightingExecuteManager {
    /**
     * Execute a scene
     * @param sceneBean SceneBean object to be executed
     */
    void executeScene(SceneBean sceneBean, IResultCallback callback);
}
