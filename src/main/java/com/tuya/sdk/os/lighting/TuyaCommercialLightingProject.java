/*
 * Static entry points for project features: a factory that builds a project object from a project
 * id, plus getters for the project manager and the project config. Each method looks up the
 * project plugin anew and returns null when that lookup gives null, so callers must check every
 * result.
 */
package com.tuya.sdk.os.lighting;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaLightingProjectPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingProject;
import com.tuya.smart.lighting.sdk.api.ILightingProjectConfig;
import com.tuya.smart.lighting.sdk.api.ILightingProjectManager;

public class TuyaCommercialLightingProject {

    /**
     * 创建实例
     *
     * @param projectId 项目ID
     * @return
     */
    public static ILightingProject newProjectInstance(long projectId) {
        ITuyaLightingProjectPlugin plugin = PluginManager.service(ITuyaLightingProjectPlugin.class);
        if (plugin == null) {
            return null;
        }
        // The id is handed to the plugin unchanged; this class neither validates it nor keeps
        // results per id.
        return plugin.newProjectInstance(projectId);
    }

    /**
     * 获取项目管理服务
     * @return
     */
    public static ILightingProjectManager getLightingProjectManager() {
        ITuyaLightingProjectPlugin plugin = PluginManager.service(ITuyaLightingProjectPlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getProjectManager();
    }

    /**
     * 获取项目配置信息
     * @return
     */
    public static ILightingProjectConfig getProjectConfig() {
        ITuyaLightingProjectPlugin plugin = PluginManager.service(ITuyaLightingProjectPlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getProjectConfig();
    }

}
