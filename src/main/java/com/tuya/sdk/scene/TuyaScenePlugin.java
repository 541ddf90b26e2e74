/*
 * Hands out scene objects for the scene plugin service that its annotation registers it under.
 */
package com.tuya.sdk.scene;

import com.tuya.sdk.scene.presenter.TuyaLightingScene;
import com.tuya.sdk.scene.presenter.TuyaLightingSceneManager;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.home.sdk.api.ITuyaLightingScene;
import com.tuya.smart.home.sdk.api.ITuyaLightingSceneManager;
import com.tuya.smart.interior.api.ITuyaScenePlugin;

/**
 * Serves the lighting scenes (linkages and schedules) as the ITuyaScenePlugin component.
 */
@TuyaComponentsService(ITuyaScenePlugin.class)
public class TuyaScenePlugin implements ITuyaScenePlugin {
    @Override
    public ITuyaLightingScene newLightingScene(String sceneId) {
        // A new scene object on every call, even for a repeated id; nothing here caches them.
        return new TuyaLightingScene(sceneId);
    }

    @Override
    public ITuyaLightingSceneManager getLightingSceneManager() {
        // Unlike newLightingScene, every call returns the same shared manager.
        return TuyaLightingSceneManager.getInstance();
    }
}
