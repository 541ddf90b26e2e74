/*
 * Static entry points for lighting scenes: a factory that builds a scene from a string id and a
 * getter for the scene manager. Both are served by the scene plugin, looked up on each call, with
 * null returned when it is absent.
 */
package com.tuya.sdk.os.lighting;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.ITuyaLightingScene;
import com.tuya.smart.home.sdk.api.ITuyaLightingSceneManager;
import com.tuya.smart.interior.api.ITuyaScenePlugin;

public class TuyaCommercialLightingScene {

    /**
     * 创建LightingScene
     *
     * @param lightingComposeId 可为 homeId 或者 groupId
     * @return
     */
    public static ITuyaLightingScene newScene(String lightingComposeId) {
        ITuyaScenePlugin plugin = PluginManager.service(ITuyaScenePlugin.class);
        if (plugin == null) {
            return null;
        }
        // Unlike the numeric ids in the other classes here, the compose id is a String and is
        // passed on unchanged.
        return plugin.newLightingScene(lightingComposeId);
    }

    /**
     * 商业版场景管理服务类
     *
     * @return
     */
    public static ITuyaLightingSceneManager getSceneManager() {
        ITuyaScenePlugin plugin = PluginManager.service(ITuyaScenePlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getLightingSceneManager();
    }
}
