/*
 * Registers the group-pack component under ITuyaLightingGroupPackPlugin so other modules can reach
 * group-pack features through that interface. The manager and the area module come back as shared
 * singletons. Each pack and each data-point manager is built fresh on every call from the ids or
 * bean the caller passes.
 */
package com.tuya.smart.lighting.sdk.group.pack;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPack;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackDpsManager;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackManager;
import com.tuya.smart.lighting.sdk.area.TuyaAreaModule;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.group.pack.impl.LightingGroupPack;
import com.tuya.smart.lighting.sdk.group.pack.impl.LightingGroupPackDpsManager;
import com.tuya.smart.lighting.sdk.group.pack.impl.LightingGroupPackManager;
import com.tuya.smart.sdk.api.area.ITuyaAreaModule;

@TuyaComponentsService(ITuyaLightingGroupPackPlugin.class)
public class TuyaLightingGroupPackPlugin extends AbstractComponentService implements ITuyaLightingGroupPackPlugin {


    /**
     * Declares no component dependencies, so nothing has to be loaded before this one.
     */
    @Override
    public void dependencies() {

    }

    /**
     * Nothing is prepared at start; the objects below are obtained only when they are requested.
     */
    @Override
    public void init(Application application) {

    }

    @Override
    public ILightingGroupPackManager getGroupPackManager() {
        // Every caller gets the same manager instance, so its business object and listener wiring
        // are shared.
        return LightingGroupPackManager.getInstance();
    }

    @Override
    public ILightingGroupPack newGroupPackInstance(long groupId, String groupPackId) {
        // Returns a new object on each call; LightingGroupPack stores groupId as its project id.
        return new LightingGroupPack(groupId, groupPackId);
    }

    @Override
    public ILightingGroupPackDpsManager newGroupPackDpsManager(long groupId, GroupPackBean groupPackBean) {
        // A new manager is built each time around the given bean; a null bean makes its
        // constructor throw.
        return new LightingGroupPackDpsManager(groupId, groupPackBean);
    }

    @Override
    public ITuyaAreaModule newAreaModuleInstance() {
        return TuyaAreaModule.getInstance();
    }
}
