/*
 * Static entry points for maintenance features: getters for the batch repair manager and the
 * repair uploader, plus a factory that builds a repair object for one light or group. All three
 * look up the same repair plugin on each call and return null when it is absent.
 */
package com.tuya.sdk.os.lighting;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.lighting.sdk.repair.ILightingRepair;
import com.tuya.smart.lighting.sdk.repair.ILightingRepairManager;
import com.tuya.smart.lighting.sdk.repair.ILightingRepairUploader;
import com.tuya.smart.lighting.sdk.repair.ITuyaLightingRepairPlugin;

/**
 * 维护服务
 */
public class TuyaCommercialLightingRepair {

    /**
     * 批量维护服务
     *
     * @return
     */
    public static ILightingRepairManager getRepairManager() {
        ITuyaLightingRepairPlugin plugin = PluginManager.service(ITuyaLightingRepairPlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getRepairManager();
    }

    /**
     * 维护SDK业务
     *
     * @param typeId     可为homeId或者groupId
     * @param lightingId 灯具的devId或者groupId
     * @return
     */
    public static ILightingRepair newRepairInstance(long typeId, String lightingId) {
        ITuyaLightingRepairPlugin plugin = PluginManager.service(ITuyaLightingRepairPlugin.class);
        if (plugin == null) {
            return null;
        }
        // typeId and lightingId pass through unchanged; a null lightingId is not rejected here.
        return plugin.newRepairInstance(typeId, lightingId);
    }

    /**
     * 维护上传服务
     *
     * @return
     */
    public static ILightingRepairUploader getRepairUploader() {
        ITuyaLightingRepairPlugin plugin = PluginManager.service(ITuyaLightingRepairPlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getRepairUploader();
    }
}
