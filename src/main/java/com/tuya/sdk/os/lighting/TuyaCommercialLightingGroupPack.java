/*
 * Static entry points for group-pack features: one getter returns the plugin's manager, and two
 * factories pass a parent id with either a dps string or a GroupPackBean to the plugin to build a
 * group pack or its dp manager. All three look up the same plugin on each call and return null
 * when it is absent.
 */
package com.tuya.sdk.os.lighting;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPack;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackDpsManager;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackManager;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;

public class TuyaCommercialLightingGroupPack {

    /**
     * 预设管理服务
     *
     * @return
     */
    public static ILightingGroupPackManager getGroupPackManager() {
        ITuyaLightingGroupPackPlugin plugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getGroupPackManager();
    }

    /**
     * @param parentId     设备homeId或者groupId
     * @param groupPackDps 预设点的dps
     * @return
     */
    public static ILightingGroupPack newGroupPackInstance(long parentId, String groupPackDps) {
        ITuyaLightingGroupPackPlugin plugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
        if (plugin == null) {
            return null;
        }
        // The id and dps string go to the plugin unchanged; no null or format check is done here.
        return plugin.newGroupPackInstance(parentId, groupPackDps);
    }

    /**
     * 创建预设集dp点管理业务SDK
     *
     * @param parentId     星纹的parentId可以是groupId，设备的parentId要传过来是homeId
     * @param groupPackBean 预设集的bean信息
     * @return
     */
    public static ILightingGroupPackDpsManager newGroupPackDpsManager(long parentId, GroupPackBean groupPackBean) {
        ITuyaLightingGroupPackPlugin groupPackPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
        if (groupPackPlugin == null) {
            return null;
        }
        // groupPackBean is passed through as is, so a null bean reaches the plugin.
        return groupPackPlugin.newGroupPackDpsManager(parentId, groupPackBean);
    }
}
