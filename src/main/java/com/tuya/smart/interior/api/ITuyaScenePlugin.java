/*
 * Lighting scene access: one scene's handle chosen by its string id, and the scene manager.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaLightingScene;
import com.tuya.smart.home.sdk.api.ITuyaLightingSceneManager;

public interface ITuyaScenePlugin {
    ITuyaLightingScene newLightingScene(String sceneId);

    ITuyaLightingSceneManager getLightingSceneManager();
}
